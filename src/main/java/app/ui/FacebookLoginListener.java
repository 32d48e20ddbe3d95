/*
 * Turns each of the four loading-dialog callbacks into a FacebookLoginChildEvent posted on the
 * default EventBus. Load finish posts SUCCESS, load start posts CANCEL, retry posts
 * PROFILE_CHANGED and cancel posts FAIL. Registered subscribers receive that status.
 */
package app.ui;

import com.torlanix.event.FacebookLoginChildEvent;

final class FacebookLoginListener implements ErrorDialogFragment.LoadingCallback {

    private LoginTabFragment loginFragment;

    FacebookLoginListener(LoginTabFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public final void onLoadFinish() {
        EventBus.getDefault().post(new FacebookLoginChildEvent(FacebookLoginChildEvent.LoginStatus.SUCCESS));

    }

    @Override
    public final void onLoadStart() {
        EventBus.getDefault().post(new FacebookLoginChildEvent(FacebookLoginChildEvent.LoginStatus.CANCEL));
    }

    @Override
    public final void onRetry() {
        EventBus.getDefault().post(new FacebookLoginChildEvent(FacebookLoginChildEvent.LoginStatus.PROFILE_CHANGED));
    }


    @Override
    public final void onCancelled() {
        EventBus.getDefault().post(new FacebookLoginChildEvent(FacebookLoginChildEvent.LoginStatus.FAIL));
    }

}
