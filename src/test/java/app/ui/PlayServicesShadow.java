package app.ui;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric's device has no Google Play services, which the app's GCM
 * registration requires; this shadow makes the device report them available, as on a phone.
 */
@Implements(GooglePlayServicesUtil.class)
public class PlayServicesShadow {
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
