/*
 * Shows a two-button question dialog as a DialogFragment, built through the nested Builder.
 * Builder collects the texts and listeners, and show() replaces any dialog already shown under the
 * same tag within one back-stack transaction. The texts go into the fragment's arguments bundle
 * and are read back in onCreateDialog, while the two click listeners are kept in plain fields set
 * by newInstance.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torlanix.shop.s001042.R;

public final class QuestionDialogFragment extends DialogFragment {

    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    /**
     * Strings go into the arguments bundle, which the fragment framework keeps when it recreates a
     * fragment; the listeners are held only by this instance.
     */
    static QuestionDialogFragment newInstance(String title, String message, String positiveText,
        OnClickListener positiveListener, String negativeText, OnClickListener negativeListener) {
        QuestionDialogFragment dialog = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveButtonText", positiveText);
        args.putString("negativeButtonText", negativeText);
        dialog.setArguments(args);
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = negativeListener;
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        // Lets the back key cancel the dialog.
        setCancelable(true);
        // A null listener leaves the button only dismissing the dialog.
        builder.setPositiveButton(args.getString("positiveButtonText"), positiveListener);
        builder.setNegativeButton(args.getString("negativeButtonText"), negativeListener);
        return builder.create();
    }

    public static class Builder {

        public FragmentActivity activity;
        /**
         * There is no chained setter for title; assign the field directly.
         */
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;

        /**
         * Leaves every field null, including activity, which must be set before show() is called.
         */
        public Builder() {
        }

        /**
         * Sets the button texts to the app's OK and cancel strings; the listeners stay null until
         * set.
         */
        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.positiveText = activity.getString(R.string.ok);
            this.negativeText = activity.getString(R.string.torlanix_cancel);
        }

        /** Chained form of setting message. */
        public final Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Chained form of setting the positive text and listener. */
        public final Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Chained form of setting the negative text and listener. */
        public final Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public final void show() {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Removing an existing dialog with the same tag in this same transaction keeps only
            // one question dialog on screen.
            Fragment fragment = fragmentManager.findFragmentByTag("com.torlanix.dialog.questionDialog");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            // Putting the transaction on the back stack lets a back press reverse it, removing
            // this dialog and restoring any dialog it replaced.
            transaction.addToBackStack(null);

            // DialogFragment.show(transaction, tag) adds the dialog and commits the transaction,
            // so no separate commit is needed.
            QuestionDialogFragment.newInstance(title, message, positiveText, positiveListener,
                negativeText, negativeListener).show(transaction, "com.torlanix.dialog.questionDialog");
        }
    }
}
