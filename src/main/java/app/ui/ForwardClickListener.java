/*
 * Forwards every click, whichever view it came from, to canShowCoupon on the ActionController
 * given at construction.
 */
package app.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    private ActionController owner;

    ForwardClickListener(ActionController actionController) {
        this.owner = actionController;
    }

    @Override
    public final void onClick(View v) {
        this.owner.canShowCoupon();
    }
}
