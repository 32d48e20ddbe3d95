/*
 * View click listener that closes CouponLocationWizardActivity with finish(), whichever view was
 * clicked.
 */
package app.ui;

import android.view.View;

final class FinishOnClickListener2 implements View.OnClickListener {
    private CouponLocationWizardActivity activity;

    FinishOnClickListener2(CouponLocationWizardActivity couponLocationWizardActivity) {
        this.activity = couponLocationWizardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
