/*
 * Logs the user out when a dialog button is clicked. It ends the session, clears the stored member
 * data, then starts the main activity, reaching the activity and the store through the enclosing
 * logout listener's holder.
 */
package app.ui;

import android.content.DialogInterface;

final class ClearSessionClickListener implements DialogInterface.OnClickListener {

    ClearSessionClickListener(LogoutClickListener2 container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UserSessionManager.getInstance(this.owner.holder.activity).logout();
        this.owner.holder.store.clearMemberData();
        AppHelper.startMainActivity(this.owner.holder.activity);
    }

    private LogoutClickListener2 owner;
}
