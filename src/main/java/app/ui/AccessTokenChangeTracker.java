/*
 * Subclass of the Facebook SDK's AccessTokenTracker that keeps the FacebookLoginHelper it was
 * built with in owner; its token-change callback body is empty.
 */
package app.ui;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * 監聽 facebook 的 AccessToken 變更
 */
final class AccessTokenChangeTracker extends AccessTokenTracker {

    private FacebookLoginHelper owner;

    AccessTokenChangeTracker(FacebookLoginHelper facebookLoginHelper) {
        owner = facebookLoginHelper;
    }

    @Override
    protected final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    }
}
