package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the way the member logged in (phone or Facebook) in the shared preferences once a login
 * has succeeded.
 */
public final class UserDao {

    private UserDao() {
    }

    /**
     * Stores the name of AppSession's current login state under "com.torlanix.login.type".
     */
    public static void updateLoginType(Context context) {
        UserSessionManager.LoginType loginType = AppSession.getInstance().loginState;
        SharedPreferences.Editor editor = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit();
        editor.putString("com.torlanix.login.type", loginType != null ? loginType.name() : UserSessionManager.LoginType.None.name());
        editor.commit();
    }
}
