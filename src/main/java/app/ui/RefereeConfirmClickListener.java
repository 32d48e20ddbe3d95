/*
 * Confirm-button listener: it reads the stored guid and builds an employee check-in request, which
 * it hands to the fragment's handleRequest.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.foxykeep.datadroid.requestmanager.Request;

final class RefereeConfirmClickListener implements DialogInterface.OnClickListener {
    private RefereeSpecifyFragment fragment;
    private int employeeId;

    RefereeConfirmClickListener(RefereeSpecifyFragment fragment, int employeeId) {
        this.fragment = fragment;
        this.employeeId = employeeId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPrefs = fragment.getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        // The guid is null if nothing was ever stored under this key, and it is passed to the
        // builder as it is.
        String guid = sharedPrefs.getString("com.torlanix.app.guid", null);
        // The request takes the guid, the fragment's location id, the chosen employee id as a
        // string, and the stored "newrefereelogin" flag.
        Request doInsertEmployeeCheckInRequest = AppHelper.buildEmployeeRequest(guid,
                fragment.locationId,
                String.valueOf(this.employeeId),
                PreferenceHelper.Preferences.getBooleanSafe("newrefereelogin", fragment.refereePrefs.preferences));
        this.fragment.handleRequest(doInsertEmployeeCheckInRequest);
    }
}
