/*
 * A dialog button handler that starts the intent built from its ShareAction's content, using that
 * ShareAction's activity to launch it.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Share click listener.
 */
final class ShareClickListener implements DialogInterface.OnClickListener {

    private ShareAction mShareAction;

    ShareClickListener(final ShareAction shareAction) {
        mShareAction = shareAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
         mShareAction.activity.startActivity(mShareAction.content.createIntent());
    }

}
