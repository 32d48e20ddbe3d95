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

/**
 * Alert dialog whose texts are kept in the fragment arguments and whose button listeners are kept
 * in plain fields.
 */
public final class ConfirmDialogFragment extends DialogFragment
{
  private DialogInterface.OnClickListener negativeListener;
  private DialogInterface.OnClickListener positiveListener;

  static ConfirmDialogFragment newInstance(String title, String message, boolean cancelable, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener)
  {
    ConfirmDialogFragment localDialogFragment = new ConfirmDialogFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("title", title);
    localBundle.putString("message", message);
    localBundle.putBoolean("cancelable", cancelable);
    localBundle.putString("positiveButtonText", positiveText);
    localBundle.putString("negativeButtonText", negativeText);
    localDialogFragment.setArguments(localBundle);
    // The listeners are not in the Bundle. A fragment the system recreates has null listeners, so
    // its buttons only dismiss the dialog.
    localDialogFragment.positiveListener = positiveListener;
    localDialogFragment.negativeListener = negativeListener;
    return localDialogFragment;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Bundle localBundle = getArguments();
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
    localBuilder.setTitle(localBundle.getString("title"));
    localBuilder.setMessage(localBundle.getString("message"));
    // Cancelable is set on the DialogFragment rather than the builder, because DialogFragment
    // applies its own flag to the dialog it shows.
    boolean isCancelable = localBundle.getBoolean("cancelable");
    setCancelable(isCancelable);
    localBuilder.setPositiveButton(localBundle.getString("positiveButtonText"), this.positiveListener);
    localBuilder.setNegativeButton(localBundle.getString("negativeButtonText"), this.negativeListener);
    return localBuilder.create();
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

    public Builder(FragmentActivity paramFragmentActivity)
    {
      this.activity = paramFragmentActivity;
    }

    /**
     * Shows the dialog under the tag "com.torlanix.dialogs.alertDialog" using the builder's fields.
     * activity must be set first, so the no-argument constructor alone cannot show anything.
     */
    public final void show2()
    {
      FragmentManager localFragmentManager = this.activity.getSupportFragmentManager();
      FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
      Fragment localFragment = localFragmentManager.findFragmentByTag("com.torlanix.dialogs.alertDialog");
      if (localFragment != null)
        localFragmentTransaction.remove(localFragment);
      localFragmentTransaction.addToBackStack(null);
      ConfirmDialogFragment.newInstance(this.title, this.message, this.cancelable, this.positiveText, this.positiveListener, this.negativeText, this.negativeListener)
          .show(localFragmentTransaction, "com.torlanix.dialogs.alertDialog");
    }
  }
}
