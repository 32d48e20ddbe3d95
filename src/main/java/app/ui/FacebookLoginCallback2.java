/*
 * Handles the loading dialog callbacks during Facebook login in LoginActivity. Start and cancel
 * both hide the progress mask and show the token failure message. Retry runs the login step again,
 * and finish only posts an empty event on the default EventBus.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class FacebookLoginCallback2 implements ErrorDialogFragment.LoadingCallback {

    private LoginActivity fragment;

    FacebookLoginCallback2(LoginActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinish() {
        // Posts an EmptyStub, so any subscriber to that type on the default bus gets a signal with
        // no data.
        EventBus.getDefault().post(new EmptyStub());
    }

    @Override
    public final void onLoadStart() {
        // Hides the mask before the dialog opens, so the failure dialog is not shown over a
        // spinner.
        fragment.progressMask.setVisibility(View.GONE);
        LoginActivity.showLoginFailedDialog(
                fragment, fragment.getString(R.string.user_login_fb_failed_msg_token));
    }

    @Override
    public final void onRetry() {
        // Retry delegates to LoginActivity.notifyFacebookLoginProcessing.
        LoginActivity.notifyFacebookLoginProcessing(fragment);
    }

    @Override
    public final void onCancelled() {
        fragment.progressMask.setVisibility(View.GONE);
        LoginActivity.showLoginFailedDialog(
                fragment,
                fragment.getString(R.string.user_login_fb_failed_msg_token)
        );
    }
}
