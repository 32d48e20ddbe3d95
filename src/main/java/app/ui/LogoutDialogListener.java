/*
 * Dialog button handler that dismisses the dialog, opens the main activity, then navigates to the
 * coupon tab from the fragment's activity.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

final
class LogoutDialogListener
        implements DialogInterface.OnClickListener
{
    private CouponDetailFragment2 owner;

    LogoutDialogListener(CouponDetailFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        CouponDetailFragment2 fragment = owner;
        AppHelper.startMainActivity((Context) fragment.getActivity());
        // Runs after startMainActivity and uses the fragment's activity as the context for the tab
        // navigation.
        AppHelper.buildCouponTab().navigate(fragment.getActivity());
    }
}
