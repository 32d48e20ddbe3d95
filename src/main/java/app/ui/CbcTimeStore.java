/*
 * Stores the current time under CBC.time in the CBCShare preferences file, and exposes a six-hour
 * timeout constant for comparisons against that time.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.Date;

public final class CbcTimeStore {
    /**
     * 21600000 ms = 6 × 60 × 60 × 1000, which is six hours.
     */
    public static final long cacheTimeout = 21600000L;
    public SharedPreferences preferences;

    public CbcTimeStore(FragmentActivity paramFragmentActivity) {
        this.preferences = paramFragmentActivity.getSharedPreferences("CBCShare", Context.MODE_PRIVATE);
    }

    public final void updateTime() {
        Date localDate = new Date();
        SharedPreferences.Editor localEditor = this.preferences.edit();
        // The removal and the put share one editor, so after the commit only the new timestamp
        // remains.
        if (this.preferences.contains("CBC.time"))
            localEditor.remove("CBC.time");
        localEditor.putLong("CBC.time", localDate.getTime());
        // commit writes synchronously, so this call blocks until the value is stored.
        localEditor.commit();
    }
}
