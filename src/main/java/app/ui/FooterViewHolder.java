/*
 * Footer holder that only passes its context and view up to BaseViewHolder.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public final class FooterViewHolder extends BaseViewHolder {

	public FooterViewHolder(Context context, View view) {

		super(context, view);

	}

}
