/*
 * Header holder that only forwards its context and view to BaseViewHolder.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public final class HeaderViewHolder extends BaseViewHolder {

	public HeaderViewHolder(Context context, View view) {
		super(context, view);



	}
}
