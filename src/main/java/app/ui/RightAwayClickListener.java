/*
 * Positive-button handler for ECouponRequestListener's coupon dialogs. It builds a LoginStep
 * holding a DialogHost for the stored coupon id, turns on the back stack, and navigates the
 * owner's activity there.
 */
package app.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class RightAwayClickListener implements DialogInterface.OnClickListener {

    private ECouponRequestListener owner;
    private int couponId;

    RightAwayClickListener(ECouponRequestListener owner, int id){
        this.owner = owner;
        this.couponId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = owner.activity;
        LoginStep step = new LoginStep(owner.activity);
        step.fragment = DialogHost.newInstance(couponId, false, false);
        step.isBackStackEnabled = true;
        UiHelper.navigateToPage(activity, step);
    }

}
