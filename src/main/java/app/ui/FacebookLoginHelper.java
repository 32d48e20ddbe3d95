/*
 * Wraps the Facebook SDK login flow with a fixed set of read permissions. Constructing the helper
 * registers a FacebookLoginCallback on the shared LoginManager through this helper's own
 * callbackManager, and starts an access-token tracker and a profile tracker. The static methods
 * start a login or read the current token and profile.
 */
package app.ui;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

public final class FacebookLoginHelper {
    private static List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email");
    public ErrorDialogFragment.LoadingCallback loginCallbackType;
    /**
     * Login results reach the registered callback only through this manager, so the host must pass
     * it the activity result whose request code matches getLoginRequestCode.
     */
    public CallbackManager callbackManager = CallbackManager.Factory.create();
    public AccessTokenChangeTracker loginListener;
    public ProfileChangeTracker tokenTracker;

    public FacebookLoginHelper() {
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
        this.loginListener = new AccessTokenChangeTracker(this);
        this.tokenTracker = new ProfileChangeTracker(this);
    }

    public static void logInFromActivity(ECouponActivity c) {
        // Logging out first drops the current session, so each call starts a new login instead of
        // reusing the existing token.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(c, READ_PERMISSIONS);
    }

    public static void logInFromFragment(Fragment f) {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(f, READ_PERMISSIONS);
    }

    public static boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        } else {
            boolean isEmpty = accessToken.equals("");
            return !isEmpty;
        }
    }

    public static String getAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Returns an empty string rather than null when there is no current token.
        return token != null ? token.getToken() : "";
    }

    public static Profile getCurrentProfile() {
        return Profile.getCurrentProfile();
    }

    public static int getLoginRequestCode() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }
}
