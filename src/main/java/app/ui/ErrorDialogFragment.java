/*
 * Shows an error alert through a retained-in-backstack dialog fragment and also holds a static
 * helper that schedules a geofence refresh alarm. Builder gathers activity, title, message and
 * click listener, then showDialog removes any earlier dialog with the same tag, puts title and
 * message into the fragment's arguments and sets the listener straight on the new fragment.
 * onCreateDialog reads those arguments back to build a cancelable AlertDialog with a single
 * neutral OK button. LoadingCallback is a nested callback interface unrelated to the dialog.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;
import com.torlanix.shop.s001042.R;

import java.util.Calendar;

/**
 * 錯誤Dialog
 */
public final class ErrorDialogFragment extends DialogFragment {

    /**
     * Set only by Builder.showDialog before the fragment is shown; it is held in a field rather
     * than in the arguments, and a null value leaves the OK button simply dismissing the dialog.
     */
    private DialogInterface.OnClickListener neutralListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        // 取消時不做額外處理
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The "title" and "message" keys must match the ones written in Builder.showDialog.
        Bundle args = this.getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        // Back press or an outside touch cancels the dialog, which reaches onCancel and does
        // nothing further.
        setCancelable(true);
        builder.setNeutralButton(getString(R.string.ok),
                this.neutralListener);

        return builder.create();
    }

    /**
     * generate a proper instance to show dialog message.
     */
    public static class Builder {

        /**
         * showDialog dereferences activity, so with the no-argument constructor it must be
         * assigned before showDialog is called.
         */
        public FragmentActivity activity;
        public String title;
        public String message;
        public DialogInterface.OnClickListener listener;

        public Builder() {
        }

        /**
         * Title defaults to the dialog_error_title string; message stays null until the caller
         * sets it.
         */
        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.title = activity
                    .getString(R.string.dialog_error_title);
        }

        public final void showDialog() {

            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Looking up and showing with the same tag lets a new error dialog replace an open one
            // instead of stacking on top of it.
            Fragment prev = fm
                    .findFragmentByTag("com.torlanix.dialog.errorDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // With the transaction on the back stack, a back press pops it and removes the dialog.
            ft.addToBackStack(null);
            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.neutralListener = this.listener;

            Bundle args = new Bundle();
            args.putString("title", this.title);
            args.putString("message", this.message);
            dialog.setArguments(args);

            dialog.show(ft, "com.torlanix.dialog.errorDialog");
        }

        /*
         * 設定六小時後重新整理 geofence 的 alarm.
         */
        public static void scheduleGeofenceRefresh(Context context) {
            // Adds six hours to the current time; for example 10:00 becomes 16:00, used as a
            // wall-clock time by RTC_WAKEUP.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR, 6);
            Intent intent = new Intent(context,
                    O2ORefreshGeofencesReceiver.class);
            intent.setAction(O2ORefreshGeofencesReceiver.ACTION_REFRESH);
            // Request code 1 plus this component and action identify the PendingIntent, and
            // FLAG_ONE_SHOT lets it be sent only once.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 1, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // Clears any pending alarm with a matching intent before the new one is set.
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    c.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Load-state callbacks: start, finish, retry and cancel, plus a busy flag and an item count.
     * The Facebook login callbacks use only the four load-state methods, so the flag and the count
     * default to false and 0.
     */
    public interface LoadingCallback {

        default boolean isLoading() { return false; }

        void onLoadStart();

        void onLoadFinish();

        void onRetry();

        void onCancelled();

        default int getCount() { return 0; }
    }
}
