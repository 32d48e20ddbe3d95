/*
 * Dialog button handler that opens BaseFragment through a class redirect from the stored
 * LoginActivity. It passes the login info URL under "com.torlanix.extra.url", whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

final class UrlDialogClickListener implements DialogInterface.OnClickListener {
    private LoginActivity host;
    UrlDialogClickListener(LoginActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LoginActivity activity = this.host;
        String url = AppConfig.getLoginInfoUrl();
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(activity);
    }
}
