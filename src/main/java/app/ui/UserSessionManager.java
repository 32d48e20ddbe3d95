package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.torlanix.TorlaNixApp;

/**
 * Process-wide session holder that reports login state and performs logout. getInstance builds one
 * instance on the application context, wiring a private preference file and several
 * preference-backed stores. isLogin checks only for an auth cookie. logout clears the profile
 * keys, cart count, favorites, auth cookie, account data and stored phone, resets the login type,
 * signs out of Facebook and posts onUserLoggedOut.
 */
public final class UserSessionManager {


    public enum LoginType {
        Facebook, Torlanix, None
    }

    private static UserSessionManager instance;
    public final PreferenceHelper cookieStore;
    private final SharedPreferences preferences;
    private ShopAppLauncher accountStore;
    private ShoppingCartCountHolder.ShoppingCartCountPrefs tokenStore;
    private LoginType loginType = LoginType.None;

    private UserSessionManager(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.cookieStore = PreferenceHelper.getInstance(context);
        this.accountStore = new ShopAppLauncher(context);
        this.tokenStore = new ShoppingCartCountHolder.ShoppingCartCountPrefs(context);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. The application
     * context keeps any activity from being held.
     */
    public static synchronized UserSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserSessionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Logged in means an auth cookie is stored.
     */
    public final boolean isLogin() {
        return this.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
    }

    public final void logout() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove("com.torlanix.user.name");
        editor.remove("com.torlanix.user.pic");
        editor.apply();
        // commit here writes synchronously, unlike apply above.
        if (this.tokenStore.sharedPreferences.contains(ShoppingCartCountHolder.ShoppingCartCountPrefs.cartCountKey)) {
            SharedPreferences.Editor tokenEditor = this.tokenStore.sharedPreferences.edit();
            tokenEditor.remove(ShoppingCartCountHolder.ShoppingCartCountPrefs.cartCountKey);
            tokenEditor.commit();
        }
        // A new FavoritePreferences is built here only to wipe its whole preference file.
        new FavoritePreferences(TorlaNixApp.getInstance()).preferences.edit().clear().apply();
        // Removing this cookie is what makes isLogin return false afterwards.
        this.cookieStore.preferences.edit().remove("com.torlanix.cookie.auth").commit();
        // The cookies of every host and the web view go with it, so no request goes as the member.
        AppHelper.logout(TorlaNixApp.getInstance());
        SharedPreferences.Editor accountEditor = this.accountStore.pref.edit();
        accountEditor.clear();
        accountEditor.commit();
        AppSession.getInstance().preferences.edit().remove("torlaNixCellPhone").commit();
        // The login type is reset on AppSession, the same state the change-password click reads.
        AppSession.getInstance().loginState = LoginType.None;
        LoginManager.getInstance().logOut();
        // Posted last, after every store is cleared, so listeners see the logged-out state.
        EventBus.getInstance().post("onUserLoggedOut");
    }
}
