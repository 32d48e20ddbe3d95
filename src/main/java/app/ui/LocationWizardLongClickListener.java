/*
 * Long-press handler for the manual-verify area of CouponLocationWizardActivity. It stops the
 * Bluetooth check timer and asks for confirmation before handing redemption to
 * CouponUseClickListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.torlanix.shop.s001042.R;

final class LocationWizardLongClickListener implements View.OnLongClickListener {
	private CouponLocationWizardActivity activity;
        LocationWizardLongClickListener(CouponLocationWizardActivity paramBaseActivity)
        {
    	activity = paramBaseActivity;
        }


    public final boolean onLongClick(View paramView) {
        // The timer is null when Bluetooth was off or unsupported at creation.
        if (activity.scanTimer != null) {
        	activity.scanTimer.cancel();
        	activity.scanTask.cancel();
        }
        String title = activity.getString(R.string.coupon_exchange_confirm_dialog_title);
        String message = activity.getString(R.string.coupon_exchange_confirm_dialog_desc);
        String btn_word_0 = activity.getString(R.string.torlanix_cancel);
        String btn_word_1 = activity.getString(R.string.ok);

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(btn_word_0, null)
                .setPositiveButton(btn_word_1, new CouponUseClickListener(activity))
                .show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
