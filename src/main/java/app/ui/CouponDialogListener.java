/*
 * Dialog button handler for the coupon detail screen. It dismisses the dialog, then closes the
 * host activity if the coupon is already taken, or otherwise sends the user to the coupon list.
 */
package app.ui;

import android.content.DialogInterface;

final
class CouponDialogListener
        implements DialogInterface.OnClickListener
{
    private CouponDetailFragment2 owner;

    CouponDialogListener(CouponDetailFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (owner.isCouponTaken)
        {
            owner.getActivity().finish();
        }
        else
        {
            CouponDetailFragment2 fragment = owner;
            // The target is a share URL built from 1042 and the CouponList page type name, opened
            // through the main activity.
            AppHelper.startMainActivityWithUri(
                    fragment.getActivity(),
                    ShareContentBuilder.buildShareUrl(1042,
                            PageType.CouponList.name()
                    )
            );
        }
    }
}
