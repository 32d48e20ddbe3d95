/*
 * Dialog button listener that closes CouponLocationWizardActivity with finish(), whatever button
 * index it receives, because the which argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    private CouponLocationWizardActivity activity;

    FinishDialogListener(CouponLocationWizardActivity couponLocationWizardActivity) {
        this.activity = couponLocationWizardActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
