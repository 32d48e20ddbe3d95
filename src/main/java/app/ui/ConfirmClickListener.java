/*
 * Confirm-button handler that dismisses the dialog, then calls removePair on the owner presenter's
 * thirdPresenter with the presenter's loginCellPhone and phoneServiceVerifyType, read at click
 * time.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private AnimatorEndDialogListener owner;

    ConfirmClickListener(AnimatorEndDialogListener animatorEndDialogListener) {
        this.owner = animatorEndDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.owner.presenter.thirdPresenter.removePair(this.owner.presenter.loginCellPhone, this.owner.presenter.phoneServiceVerifyType);
    }
}
