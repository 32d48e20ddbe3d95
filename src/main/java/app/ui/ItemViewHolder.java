/*
 * Item holder whose bindData override calls BaseViewHolder's empty version, so binding leaves the
 * view unchanged.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {

	public ItemViewHolder(Context context, View view) {

		super(context, view);

	}

	@Override
	public final void bindData(Object object, int position) {


		super.bindData(object, position);

	}
}
