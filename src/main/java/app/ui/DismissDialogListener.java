package app.ui;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog and returns nothing.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
  private VerifyPhoneFragment owner;

  DismissDialogListener(VerifyPhoneFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
