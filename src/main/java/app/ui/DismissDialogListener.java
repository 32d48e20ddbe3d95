/*
 * Dismisses the clicked dialog and nothing else; the owner or fragment stored by either
 * constructor plays no part in onClick.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  private DialogFragmentHelper owner;
  private LoginFragment fragment;

  DismissDialogListener(DialogFragmentHelper owner) {
    this.owner = owner;
  }

  DismissDialogListener(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
