/*
 * Click listener that ignores which view was clicked and always asks the owning fragment to show
 * its exchange dialog.
 */
package app.ui;

import android.view.View;

final class ClickActionListener implements View.OnClickListener {

    private CouponDetailFragment2 owner;

    ClickActionListener(CouponDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showExchangeDialog();
    }
}
