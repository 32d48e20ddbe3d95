/*
 * Handles the positive button of AdTrackingFragment's payment-finished dialog by starting
 * MainActivity with NEW_TASK and CLEAR_TOP, so an existing MainActivity is brought forward and the
 * activities above it are closed.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.MainActivity;

final class GoToHomeClickListener implements DialogInterface.OnClickListener {

	private AdTrackingFragment fragment;

	GoToHomeClickListener(AdTrackingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.fragment.startActivity(intent);
	}
}
