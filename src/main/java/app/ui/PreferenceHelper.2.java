package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceHelper {
    private static final String TAG = PreferenceHelper.class.getSimpleName();

    public static Preferences getPreferences(Context context) {
        return new Preferences(context);
    }

    public static final class Preferences {
        public SharedPreferences preferences;

        /**
         * Mode 0 is MODE_PRIVATE; the file is shared by every caller of getPreferences.
         */
        private Preferences(Context ctx) {
            preferences = ctx.getSharedPreferences("com.torlanix.shared.preference", 0);
        }

        /**
         * A missing key or a non-boolean value reads as false, so toggling stores true. commit
         * writes synchronously.
         */
        void toggleBoolean(String key, SharedPreferences prefs) {
            boolean b = getBooleanSafe(key, prefs);
            prefs.edit().putBoolean(key, !b).commit();
        }

        /**
         * Returns false instead of throwing when the key holds another type, and also when it is
         * absent.
         */
        public static boolean getBooleanSafe(String key, SharedPreferences prefs) {
            boolean b;
            try {
                b = prefs.getBoolean(key, false);
                return b;
            } catch (ClassCastException cce) {
                Log.e(TAG, "cannot cast key " + key + " to boolean");
            }

            return false;
        }
    }
}
