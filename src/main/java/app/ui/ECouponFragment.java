/*
 * Loads the member's e-coupons and shows them through one of two presenters chosen in
 * onCreateView. On each resume the fragment registers with EventBus and sends a shop-info request
 * through handleRequest. The result arrives in onRequestFinished, which binds the coupon list to
 * the presenter and posts an ECouponLoginEvent carrying a coupon count. A PickECouponSuccessEvent
 * resends the same request, and onPause unregisters, so events arrive only between resume and
 * pause.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ecoupon.ECouponCouponInfo;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.event.ECouponLoginEvent;
import com.torlanix.event.PickECouponSuccessEvent;

public final class ECouponFragment extends BaseRequestFragment {
	private ECouponBaseView presenter;
	private ECouponMemberList memberList;

	public ECouponFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The presenter is created here, so it exists by the time onResume sends the request whose
		// result it displays.
		if (UiHelper.isZero(1042)) {
			this.presenter = new MyECouponFragment(this);
		} else {
			this.presenter = new ECouponListFragment2(this);
		}

		return this.presenter.createView(inflater, container);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		EventBus.getDefault().register(this, false, 0);
		Request pRequest = AppHelper.buildShopInfoRequest(1042);
		this.handleRequest(pRequest);
	}

	@Override
	public final void setUserVisibleHint(boolean pIsVisibleToUser) {
		super.setUserVisibleHint(pIsVisibleToUser);
		// When the fragment becomes visible and no auth cookie is stored, it navigates to a
		// redirect with bundle.should.accesstoken set to true.
		if (pIsVisibleToUser && UserSessionManager.getInstance(this.getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) == null) {
			Bundle pBundle = new Bundle();
			pBundle.putBoolean("bundle.should.accesstoken", true);
			FragmentActivity activity = this.getActivity();
			AppHelper.buildClassRedirectWithBundle(null, pBundle, true).navigate(activity);
		}

	}

	@Override
	public final void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onRequestFinished(Request pRequest, Bundle pBundle) {
		// Only requests this fragment sent and still tracks are handled, and each is dropped from
		// the tracking list as soon as it matches.
		if (this.requests.contains(pRequest)) {
			this.requests.remove(pRequest);

			switch(pRequest.getRequestType()) {
				case 3000:
					this.memberList = (ECouponMemberList)pBundle.getParcelable("com.torlanix.extra.membercouponlist");
					if (this.memberList != null && this.memberList.ECouponList != null) {
						this.presenter.setMemberData(this.memberList);
						ECouponLoginEvent pECouponLoginEvent = new ECouponLoginEvent();
						if (UiHelper.isZero(1042)) {
							// The count differs by branch. For groups holding 2 and 3 coupons,
							// this branch reports "5", while the else branch reports only the
							// first group's "2"; an empty group list reports "0".
							int pECouponNumber = 0;
							if (this.memberList != null && this.memberList.ECouponList != null) {
								for (ECouponCouponInfo pDatum : this.memberList.ECouponList) {
									pECouponNumber += pDatum.ECouponList.size();
								}
							}

							pECouponLoginEvent.setEcouponNumber(String.valueOf(pECouponNumber));
						} else if (this.memberList.ECouponList.size() > 0) {
							pECouponLoginEvent.setEcouponNumber(String.valueOf(((ECouponCouponInfo)this.memberList.ECouponList.get(0)).ECouponList.size()));
						} else {
							pECouponLoginEvent.setEcouponNumber("0");
						}

						EventBus.getDefault().post(pECouponLoginEvent);
					} else {
						// A missing payload or missing coupon list shows the empty view instead of
						// binding.
						this.presenter.showEmpty();
					}
				default:
			}
		}
	}

	public final void onEventMainThread(PickECouponSuccessEvent pECouponSuccessEvent) {
		Request pRequest = AppHelper.buildShopInfoRequest(1042);
		this.handleRequest(pRequest);
	}


}
