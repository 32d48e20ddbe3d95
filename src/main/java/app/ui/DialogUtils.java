package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain alert dialogs with an OK button that always closes them, as the e-coupon pick results
 * show.
 */
final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows title and message. The positive button (positiveText, or OK when blank) runs
     * positiveListener, or only closes the dialog when it is null. A negative button (negativeText,
     * or CANCEL when blank) appears only with a negativeListener.
     */
    static void showDialog(Context context, String title, String message, String positiveText, String negativeText,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.trim().length() > 0) {
            builder.setTitle(title);
        }
        if (message != null && message.trim().length() > 0) {
            builder.setMessage(message);
        }
        if (positiveText == null || positiveText.trim().length() == 0) {
            positiveText = context.getString(CategoryLayoutSwitcher.OK);
        }
        builder.setPositiveButton(positiveText, positiveListener);
        if (negativeListener != null) {
            if (negativeText == null || negativeText.trim().length() == 0) {
                negativeText = context.getString(CategoryLayoutSwitcher.CANCEL);
            }
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
