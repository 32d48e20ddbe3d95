/*
 * Dialog button listener that finishes the coupon location wizard activity it was built with,
 * whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final
class FinishOnClickListener
        implements DialogInterface.OnClickListener
{
    private CouponLocationWizardActivity activity;

    FinishOnClickListener(CouponLocationWizardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
