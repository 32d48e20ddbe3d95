package app.ui;

import android.content.DialogInterface;

/**
 * No operation click handler
 * 
 */
public final class NoOpDialogClickListener implements
		DialogInterface.OnClickListener {

	private AlertDialogFragment.ECouponKeyinDialogFragment eCouponKeyinDialog;
	
	/**
	 * Create a no operation click handler
	 * 
	 * @param eCouponKeyinDialog
	 */
	NoOpDialogClickListener(AlertDialogFragment.ECouponKeyinDialogFragment eCouponKeyinDialog) {
		this.eCouponKeyinDialog = eCouponKeyinDialog;
	}

	/**
	 * AlertDialog buttons dismiss the dialog on their own, so a button that should only close it
	 * needs nothing here.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// NO-OP
	}
}
