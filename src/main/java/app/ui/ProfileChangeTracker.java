/*
 * Watches for Facebook profile changes, and each time the current profile changes it asks the
 * login helper's pending callback, when one is set, to retry its action.
 */
package app.ui;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

final class ProfileChangeTracker extends ProfileTracker {

    private FacebookLoginHelper loginHost;

    ProfileChangeTracker(FacebookLoginHelper loginHost) {
        this.loginHost = loginHost;
    }

    @Override
    protected final void onCurrentProfileChanged(Profile profile1, Profile profile2) {
        // FB login callback.
        if (this.loginHost.loginCallbackType != null) {
            loginHost.loginCallbackType.onRetry();
        }
    }
}
