/*
 * Gives access to the app's shared preference file in two ways: a singleton created on first use,
 * or a new Preferences wrapper on each call. It also maps a distance to a proximity label. Both
 * ways open the same file by name in private mode, so values written through one can be read
 * through the other.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.ui.LocationWizardPairFragment.Proximity;

public class PreferenceHelper {
    
    public SharedPreferences preferences;

    private static PreferenceHelper instance;

    private static final String TAG = PreferenceHelper.class.getSimpleName();

    public PreferenceHelper() {
    }
    
    /**
     * Synchronized so that first calls made at the same time create only one instance. It stores
     * the application context, so the static field holds no activity.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    private PreferenceHelper(Context context){
        preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }
    
    /**
     * Exactly -1 means unknown, below 0.5 is immediate, below 2 is near, and anything else is far;
     * for example, 1.0 gives Near and 2.0 gives Far. Any other negative value falls into
     * Immediate.
     */
    public static String getDistanceText(double distance){
        if(distance == -1){
            return Proximity.Unknown.toString();
        }
        else if(distance < 0.5){
            return Proximity.Immediate.toString();
        }
        else if(distance < 2){
            return Proximity.Near.toString();
        }
        else{
            return Proximity.Far.toString();
        }
    }

    public static Preferences getPreferences(Context context) {
        return new Preferences(context);
    }

    public static final class Preferences {
        public SharedPreferences preferences;

        private Preferences(Context ctx) {
            preferences = ctx.getSharedPreferences("com.torlanix.shared.preference", 0);
        }

        /**
         * Flips a flag, treating a missing or non-boolean value as false, so the first toggle
         * stores true. It writes to the prefs passed in, not to this wrapper's own field.
         */
        void toggleBoolean(String key, SharedPreferences prefs) {
            boolean b = getBooleanSafe(key, prefs);
            prefs.edit().putBoolean(key, !b).commit();
        }

        /**
         * Returns false and logs the key, instead of throwing, when the stored value is not a
         * boolean.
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
