/*
 * A view holder that adds nothing to BaseViewHolder and only passes its context and layout view
 * up.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public final class EmptyItemViewHolder extends BaseViewHolder {

    public EmptyItemViewHolder(final Context context, final View layoutView) {

        super(context, layoutView);
    }
}
