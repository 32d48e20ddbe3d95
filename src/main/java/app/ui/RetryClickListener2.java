package app.ui;

import android.content.DialogInterface;

import com.torlanix.WelcomePageActivity;

/**
 * OK button of the welcome page's registration error dialog: starts the device registration (700)
 * again, whichever button was pressed.
 */
public final class RetryClickListener2 implements DialogInterface.OnClickListener {
    private WelcomePageActivity activity;

    public RetryClickListener2(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 answers with a GCMRegEvent that sends request 700 again.
        new GcmRegistrar(activity).register2(0);
    }
}
