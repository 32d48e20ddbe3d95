/*
 * A click listener that opens the context menu of whichever view was clicked, so one instance can
 * serve several views.
 */
package app.ui;

import android.view.View;

/**
 * View.OnClickListener for show context menu.
 */
final class ContextMenuClickListener implements View.OnClickListener {

    private ProductInfoFragment gallery;

    ContextMenuClickListener(ProductInfoFragment gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View v) {
        v.showContextMenu();
    }

}
