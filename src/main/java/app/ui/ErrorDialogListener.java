package app.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * OK on the error dialog of a web page that reported errMsg: the page that failed is left, as the
 * back key would.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {
    private final ErrorMessageUrlAction action;
    private final FragmentActivity activity;

    ErrorDialogListener(ErrorMessageUrlAction action, FragmentActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onBackPressed();
    }
}
