/*
 * Click listener registered on the fragment's push button, keeping a reference to the fragment
 * that created it.
 */
package app.ui;

import android.view.View;

final class ECouponPushClickListener implements View.OnClickListener {
    private ECouponPromotionListFragment fragment;

    ECouponPushClickListener(ECouponPromotionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }

}
