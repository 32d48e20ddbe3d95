package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that, on any button, sends a back press to the activity hosting the given
 * coupon detail fragment.
 */
final class BackPressDialogListener implements DialogInterface.OnClickListener {

    private CouponDetailFragment2 fragment;

    BackPressDialogListener(CouponDetailFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.getActivity().onBackPressed();
    }
}
