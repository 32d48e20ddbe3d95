/*
 * Click listener that asks its coupon detail fragment to open the exchange confirmation dialog on
 * each tap.
 */
package app.ui;

import android.view.View;

final class ActionClickListener3 implements View.OnClickListener {

    ActionClickListener3(CouponDetailFragment2 container) {
        this.owner = container;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showExchangeConfirmDialog();
    }

    private CouponDetailFragment2 owner;
}
