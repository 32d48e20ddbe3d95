/*
 * Click handler for the phone verification dial button. It logs the press, then asks
 * TelephonyManager whether the device reports both a device id and a subscriber id. If both are
 * present, it marks the owner as having dialed, opens the dialer with the owner's checksum code
 * and hides the keyboard. Otherwise it shows an alert with the checksum code, whose completed and
 * cancel buttons go to listeners that hold this one.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PhoneDialClickListener implements View.OnClickListener {
	final PhoneVerifyFragment owner;

	PhoneDialClickListener(PhoneVerifyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppHelper.sendEvent("login_reg", "btn_press", "撥號驗證");
		boolean canDial;
		Context context = owner.context;
		// Both ids must be non-null; if either is null, the alert is shown instead of the dialer.
		canDial = (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() != null && ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId() != null);

		if (canDial) {
			// The flag is set before the dialer opens, so the owner sees it on return.
			owner.calledPhoneForVerifyNumber = true;
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL only fills in the number; the user still places the call from the
			// dialer.
			callIntent.setData(Uri.parse("tel:" + owner.checksumCode));
			owner.context.startActivity(callIntent);
			((InputMethodManager) owner.context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(owner.phoneInput.getWindowToken(),
							0);
		} else {
			Context context1 = owner.context;
			String msg = owner.context.getString(
					CategoryLayoutSwitcher.LOGIN_CHECKSUM_VERIFY_TIP_WITHOUT_DIAL,
					new Object[] { owner.checksumCode });
			PhoneDialOkListener okListener = new PhoneDialOkListener(this);
			PhoneDialCancelListener cancelListener = new PhoneDialCancelListener(
					this);
			ViewModeListener.showAlertDialog(
					context1,
					"",
					msg,
					context1.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_VERIFY_COMPLETED),
					okListener,
					context1.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_VERIFY_CANCEL),
					cancelListener, null);
		}
	}
}
