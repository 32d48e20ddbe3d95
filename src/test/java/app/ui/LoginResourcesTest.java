/*
 * Checks that LoginResources.saveAdTrackingId stores the id and an expiry time one day ahead in
 * the activity's default shared preferences.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginResourcesTest {

    @Test
    public void adTrackingIdIsKeptForADay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // Read before the save, so the stored expiry must fall between this time plus a day and
        // the time after the save plus a day.
        long before = System.currentTimeMillis();

        new LoginResources(activity).saveAdTrackingId("direct");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("direct", prefs.getString("AdTrackingHelper.adtrackid", null));
        long expiry = prefs.getLong("AdTrackingHelper.timekey", 0);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day; a missing key reads as 0 and fails the
        // range.
        assertTrue(expiry >= before + 86400000L && expiry <= System.currentTimeMillis() + 86400000L);
    }
}
