/*
 * Click listener that hands every click on its view to the coupon detail fragment's canShowCoupon
 * call, and does nothing else.
 */
package app.ui;

import android.view.View;

final class CountDownClickListener implements View.OnClickListener {

    private CouponDetailFragment3 view;

    CountDownClickListener(CouponDetailFragment3 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        this.view.canShowCoupon();
    }
}
