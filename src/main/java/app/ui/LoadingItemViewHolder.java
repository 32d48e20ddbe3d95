/*
 * Adds no behaviour of its own and hands the context and layout view to BaseViewHolder.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public final class LoadingItemViewHolder extends BaseViewHolder {

    public LoadingItemViewHolder(final Context context, final View layoutView) {

        super(context, layoutView);
    }
}
