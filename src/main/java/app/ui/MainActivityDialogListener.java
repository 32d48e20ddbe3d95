/*
 * Dialog button listener that keeps a reference to the main activity. Its click handler takes no
 * action beyond the dialog's default dismissal.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class MainActivityDialogListener implements DialogInterface.OnClickListener {

    private MainActivity activity;

    public MainActivityDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
