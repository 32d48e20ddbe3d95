package app.ui;

import android.content.DialogInterface;

final class ClearSessionClickListener implements DialogInterface.OnClickListener {

    ClearSessionClickListener(LogoutClickListener2 container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Order matters: log out, clear stored session data, then start the main activity so it
        // starts after the session has been cleared.
        UserSessionManager.getInstance(this.owner.host.activity).logout();
        this.owner.host.sessionCleaner.clear();
        AppHelper.startMainActivity(this.owner.host.activity);
    }

    private LogoutClickListener2 owner;
}
