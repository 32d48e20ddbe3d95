/*
 * Dialog button listener for RefereeFragment. It reads the stored GUID from the app's private
 * shared preferences and submits an employee request built from that GUID, the given type, an
 * empty string and the newrefereelogin flag.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

final class ReferralLoginClickListener implements DialogInterface.OnClickListener {
    private RefereeFragment fragment;
    private int type;

    ReferralLoginClickListener(RefereeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getString returns null when no GUID has been stored, and that null is passed on to
        // buildEmployeeRequest unchanged.
        String guid = fragment.getActivity()
                .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", null);
        fragment.handleRequest(AppHelper.buildEmployeeRequest(guid, type, "",
                PreferenceHelper.Preferences.getBooleanSafe("newrefereelogin", fragment.preferences.preferences)));
    }
}
