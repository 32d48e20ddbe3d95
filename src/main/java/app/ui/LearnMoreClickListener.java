package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * "Learn more" button of the login-failed dialog: opens the login help page in the in-app web
 * view. Any button wired to it opens the page.
 */
final class LearnMoreClickListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    LearnMoreClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // BaseFragment reads its page address from this extra key.
        bundle.putString("com.torlanix.extra.url", AppConfig.getLoginInfoUrl());
        AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(this.activity);
    }
}
