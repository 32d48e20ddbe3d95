/*
 * Click handler that shows the context menu of whichever view was clicked, by calling
 * showContextMenu on that view.
 */
package app.ui;

import android.view.View;

final class ShowContextMenuClickListener implements View.OnClickListener {
    private CouponDetailFragment2 host;
    ShowContextMenuClickListener(CouponDetailFragment2 targetFragment) {
        this.host = targetFragment;
    }

    @Override
    public final void onClick(View v) {
        v.showContextMenu();
    }
}
