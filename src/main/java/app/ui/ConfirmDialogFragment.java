/*
 * Shows a two-button AlertDialog inside a DialogFragment. Builder gathers the title, message,
 * cancel flag, button texts and listeners. show2 swaps any dialog already shown under the same tag
 * for a new one made by newInstance. Text values travel in the fragment's arguments, while the two
 * listeners are kept only in fields of the instance.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class ConfirmDialogFragment extends DialogFragment
{
  private DialogInterface.OnClickListener negativeListener;
  private DialogInterface.OnClickListener positiveListener;

  /**
   * The strings and the cancel flag go into the arguments Bundle that onCreateDialog reads; the
   * listeners are assigned straight to the new fragment.
   */
  static ConfirmDialogFragment newInstance(String title, String message, boolean cancelable, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener)
  {
    ConfirmDialogFragment fragment = new ConfirmDialogFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("message", message);
    args.putBoolean("cancelable", cancelable);
    args.putString("positiveButtonText", positiveText);
    args.putString("negativeButtonText", negativeText);
    fragment.setArguments(args);
    fragment.positiveListener = positiveListener;
    fragment.negativeListener = negativeListener;
    return fragment;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Bundle args = getArguments();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(args.getString("title"));
    builder.setMessage(args.getString("message"));
    boolean isCancelable = args.getBoolean("cancelable");
    // Cancelability is set on the DialogFragment, not on the builder, so it governs whether back
    // or a touch outside dismisses the dialog.
    setCancelable(isCancelable);
    builder.setPositiveButton(args.getString("positiveButtonText"), this.positiveListener);
    builder.setNegativeButton(args.getString("negativeButtonText"), this.negativeListener);
    return builder.create();
  }

  public static class Builder
  {
    public DialogInterface.OnClickListener negativeListener;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public String positiveText;
    public FragmentActivity activity;
    public boolean cancelable;
    public String message;
    public String title;

    Builder()
    {
    }

    public Builder(FragmentActivity activity)
    {
      this.activity = activity;
    }

    /**
     * Shows the dialog under the tag "com.torlanix.dialogs.alertDialog" using the builder's fields.
     * activity must be set first, so the no-argument constructor alone cannot show anything.
     */
    public final void show2()
    {
      FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment previous = fragmentManager.findFragmentByTag("com.torlanix.dialogs.alertDialog");
      // Removing an earlier dialog with the same tag in the same transaction keeps at most one
      // dialog under this tag on screen.
      if (previous != null)
        transaction.remove(previous);
      // With this back stack entry, pressing back pops the transaction and so dismisses the
      // dialog.
      transaction.addToBackStack(null);
      // show commits the transaction with the new fragment added under the tag.
      ConfirmDialogFragment.newInstance(this.title, this.message, this.cancelable, this.positiveText, this.positiveListener, this.negativeText, this.negativeListener)
          .show(transaction, "com.torlanix.dialogs.alertDialog");
    }
  }
}
