/*
 * Dialog button listener that calls useCoupon on the coupon detail fragment it was built with,
 * whichever button index is passed in.
 */
package app.ui;

import android.content.DialogInterface;

final
class ActionConfirmListener
        implements DialogInterface.OnClickListener
{
    private CouponDetailFragment2 owner;

    ActionConfirmListener(CouponDetailFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.useCoupon();
    }
}
