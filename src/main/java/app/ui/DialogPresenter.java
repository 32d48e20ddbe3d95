/*
 * Shows one dialog fragment at a time under a single tag. showDialog removes any fragment already
 * holding that tag and adds the transaction to the back stack, so Back reverses it. It then hands
 * that transaction, with the tag, to the dialog that a subclass returns from createDialog.
 * DefaultDialogPresenter returns AlertDialogFragment.ECouponKeyinDialogFragment.newInstance(null,
 * null).
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class DialogPresenter {

    /**
     * Static, so every presenter shares this one tag and a new dialog replaces whichever
     * presenter's dialog was showing.
     */
    private static String dialogTag = "com.torlanix.dialog.TorlanixDialogFragment";
    private FragmentActivity activity;

    public DialogPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void showDialog() {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment previousDialog = fm.findFragmentByTag(dialogTag);

        if (previousDialog != null) {
            ft.remove(previousDialog);
        }
        ft.addToBackStack(null);

        this.createDialog().show(ft, dialogTag);
    }

    public abstract AlertDialogFragment createDialog();

    public static final class DefaultDialogPresenter extends DialogPresenter {

        public DefaultDialogPresenter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final AlertDialogFragment createDialog() {
            return AlertDialogFragment.ECouponKeyinDialogFragment.newInstance(null, null);
        }
    }
}
