/*
 * Handles the positive button of an input dialog: it closes the dialog, then reads the text in the
 * dialog's phoneInput field and passes it to the callback, if one was given.
 */
package app.ui;

import android.content.DialogInterface;

final class InputDialogOkListener implements DialogInterface.OnClickListener {
  private DialogFragmentHelper dialog;
  private StringCallback2 callback;

  InputDialogOkListener(DialogFragmentHelper dialog, StringCallback2 callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    if (callback != null) {
      callback.onValue(dialog.phoneInput.editText.getText().toString());
    }
  }
}
