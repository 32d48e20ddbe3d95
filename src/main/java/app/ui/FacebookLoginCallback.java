package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Facebook SDK login callback. It forwards the result to the helper's loading callback: success to
 * onLoadFinish, cancel to onLoadStart and an error to onCancelled (the order FacebookLoginListener
 * maps to SUCCESS, CANCEL and FAIL).
 */
final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    private FacebookLoginHelper loginHost;

    FacebookLoginCallback(FacebookLoginHelper loginHost) {
        this.loginHost = loginHost;
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        // Nothing happens when no callback is set, as in ProfileChangeTracker.
        if (this.loginHost.loginCallbackType != null) {
            this.loginHost.loginCallbackType.onLoadFinish();
        }
    }

    @Override
    public final void onCancel() {
        if (this.loginHost.loginCallbackType != null) {
            this.loginHost.loginCallbackType.onLoadStart();
        }
    }

    @Override
    public final void onError(FacebookException error) {
        if (this.loginHost.loginCallbackType != null) {
            this.loginHost.loginCallbackType.onCancelled();
        }
    }
}
