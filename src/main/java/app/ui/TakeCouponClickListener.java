package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * 點擊領取優惠處理器
 *
 */
final class TakeCouponClickListener implements View.OnClickListener {

	private ActionController fragment;

	/**
	 * save Fragment to member variable
	 *
	 * @param fragment ActionController
	 */
	TakeCouponClickListener(ActionController fragment) {
		this.fragment = fragment;
	}

	/** 處理 click event 點擊領取優惠 */
	@Override
	public final void onClick(View v) {
		// Check authentication status
		if (fragment.isLoggedIn()) {
			// User has logged in
			// Send coupon take request
			int couponId = fragment.couponId;
			// 1505 is the same take request onCouponDetailLoaded sends on its own when mallTaking
			// is set.
			Request request = new Request(1505);

			// Set extra data
			request.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(couponId));

			// Enable cache
			request.setMemoryCacheEnabled(true);

			// Execute request
			fragment.handleRequest(request);
		} else {
			// User has not logged in, jump to login page
			Bundle extraBundle = new Bundle();
			// mallTaking true is the flag that lets the detail page send the take request itself,
			// with no second tap needed.
			extraBundle.putInt("com.torlanix.coupon.couponId", fragment.couponId);
			extraBundle.putBoolean("com.torlanix.coupon.mallTaking", true);
			FragmentActivity activity = fragment.getActivity();
			AppHelper.buildClassRedirectWithBundle(ActionController.class.getName(), extraBundle, false).navigate(activity);

		}
	}
}
