/*
 * Completed button of the alert shown when dialing is not possible: it dismisses the dialog, then
 * asks the owner's third presenter to remove the pair of login phone and verify type.
 */
package app.ui;

import android.content.DialogInterface;

public final class PhoneDialOkListener implements
		DialogInterface.OnClickListener {
	private PhoneDialClickListener parentListener;

	PhoneDialOkListener(PhoneDialClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parentListener.owner.thirdPresenter.removePair(
				parentListener.owner.loginCellPhone,
				parentListener.owner.phoneServiceVerifyType);
	}
}
