package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    
    public SharedPreferences preferences;

    private static PreferenceHelper instance;

    public PreferenceHelper() {
    }
    
    /**
     * There is one instance, built from the application context so that the static field holds no
     * activity.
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
     * -1 maps to Unknown. Otherwise 0.3 gives Immediate, 1.2 gives Near and 2.0 gives Far.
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
}
