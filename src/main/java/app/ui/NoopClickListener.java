package app.ui;

import android.content.DialogInterface;

/**
 * NoOp Click Listener for negative button.
 */
final class NoopClickListener implements DialogInterface.OnClickListener {

    /**
     * AlertDialog buttons dismiss the dialog themselves, so nothing else is needed here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
