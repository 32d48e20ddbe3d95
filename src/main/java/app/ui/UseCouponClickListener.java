/*
 * Confirms coupon use: it sends a use request for the fragment's coupon, with coordinates when a
 * location is known.
 */
package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

final class UseCouponClickListener implements DialogInterface.OnClickListener {
	private ActionController fragment;

	UseCouponClickListener(ActionController fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// With a known location, AppHelper builds the request from the coupon id, latitude and
		// longitude.
		if(this.fragment.location != null) {
			this.fragment.handleRequest(
					AppHelper.buildUseCouponRequest(this.fragment.couponId, fragment.location.getLatitude(), fragment.location.getLongitude()));
		}else{
			ActionController couponFragment = this.fragment;
			int couponId = this.fragment.couponId;
			// Without a location, a type 1504 request carrying only the coupon id as a string is
			// built; onRequestFinished sends its result to onCouponUsed.
			Request request = new Request(1504);
			request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(couponId));
			request.setMemoryCacheEnabled(true);
			couponFragment.handleRequest(request);
		}
	}
}
