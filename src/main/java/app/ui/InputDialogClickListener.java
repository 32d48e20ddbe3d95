/*
 * Submits a typed-in coupon code when a button of the key-in dialog is clicked. It reads the
 * stored app guid from private preferences and has the dialog execute a member request built from
 * 1042, the entered text and that guid.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.foxykeep.datadroid.requestmanager.Request;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {

    private AlertDialogFragment.ECouponKeyinDialogFragment dialog;

    InputDialogClickListener(AlertDialogFragment.ECouponKeyinDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

        final Context context = this.dialog.getActivity();

        SharedPreferences prefs = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);

        String deviceId = "";
        // When no guid is stored, deviceId is used as the default.
        String guid = prefs.getString("com.torlanix.app.guid", deviceId);

        Request request = AppHelper.buildMemberRequest(1042, this.dialog.editText.getText().toString(), guid);

        this.dialog.executeRequest(request);
    }
}
