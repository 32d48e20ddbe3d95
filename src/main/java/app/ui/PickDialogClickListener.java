package app.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.torlanix.shop.s001042.R;

public abstract class PickDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * ready: the pick succeeded; finished: finish() has run, so the success dialog shows once.
     */
    public boolean ready = false;
    public boolean finished = false;
    protected FragmentActivity activity;

    public PickDialogClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Ends the pick: shows what follows a confirmed pick.
     */
    public final void finish() {
        onPickConfirmed();
    }

    /**
     * Every button leads to the same place, because neither dialog nor which is checked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // navigate to coupon list fragment
        FragmentActivity currentActivity = activity;
        LoginStep step = new LoginStep(activity);
        // The coupon list page opens as EcouponFragment.newInstance(1).
        step.fragment = EcouponFragment.newInstance(1);
        UiHelper.navigateToPage(currentActivity, step);
    }

    public abstract void onPickConfirmed();

    // after successfully picked a coupon
    public static final class PickSuccessDialogListener extends PickDialogClickListener {

        public PickSuccessDialogListener(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final void onPickConfirmed() {
            // Passing this as the listener means confirming the success dialog opens the coupon
            // list.
            ActivityHelper.showEcouponDialog(activity, 
                    activity.getString(R.string.ecoupon_ecoupon_pick_success),
                    "",
                    null, null, this, null);
        }
    }
}
