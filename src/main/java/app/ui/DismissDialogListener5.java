/*
 * Dialog button handler whose only action is to dismiss the clicked dialog, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissDialogListener5 implements DialogInterface.OnClickListener {
  private LoginFragment loginFragment;

  DismissDialogListener5(LoginFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
