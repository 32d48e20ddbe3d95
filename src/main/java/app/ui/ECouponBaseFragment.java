/*
 * Shared base for e-coupon list screens: it turns list and status events into coupon pick requests
 * or login prompts, and leaves the screen-specific reactions to subclasses through onLoggedIn and
 * setLoginRequired. The helpers and the session manager are created in onCreate, so the event
 * handlers must not run before it. The fragment is registered on the EventBus in onResume and
 * unregistered in onPause, so events reach it only while it is in the foreground. Subclasses own
 * the adapter and the loaded coupon list.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseExpandableListAdapter;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.event.ECouponListEvent;
import com.torlanix.event.ECouponListStatusEvent;

import java.util.ArrayList;

/**
 * ECoupon Fragment
 *
 */
public abstract class ECouponBaseFragment extends BaseRequestFragment {
    private ECouponTypeChecker couponFilter;
    protected FacebookLoginHelper dataHelper;
    protected PickDialogClickListener.PickSuccessDialogListener progressDialog;

    protected UserSessionManager authManager;

    protected BaseExpandableListAdapter adapter;

    /**
     * Must be loaded by the subclass before getDrawOutCouponIds is called, because that method
     * walks it without a null check.
     */
    protected ECouponShopECouponList eCouponList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponFilter = new ECouponTypeChecker();
        this.dataHelper = new FacebookLoginHelper();
        this.authManager = UserSessionManager.getInstance(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter holds views of the destroyed layout, so a subclass must build a new one each
		// time the view is created again.
		this.adapter = null;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected final void handleListEvent(ECouponListEvent event) {
        event.getBannerType();
        UiHelper.noOp();

        // Login is judged only by whether an auth cookie string is stored in the session manager's
        // preferences.
        final boolean isLoggedIn = this.authManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
        if (isLoggedIn) {

            /* 未領取一般券 */
            if (event.getBannerType() == ECouponListEvent.BannerType.DontHaveDrawOut) {
                AppHelper.sendEvent("ui_action", "btn_press", "領取一般券");
                progressDialog = new PickDialogClickListener.PickSuccessDialogListener(this.getActivity());

                final int eCouponId = event.getDetail().Id;
                final String guid = this.getActivity()
                        .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                        .getString("com.torlanix.app.guid", "");

                // The request carries the coupon id and the stored app GUID under
                // ECouponDetailOperation2's keys; the FirstDownload branch below sends the same
                // pair with request type 3014 instead of 3002.
                handleRequest(AppHelper.buildCouponRequest(
                        3002, ECouponDetailOperation2.idKey, eCouponId, ECouponDetailOperation2.guidKey, guid));
            }

            /* 初次領取一般券 */
            if (event.getBannerType() == ECouponListEvent.BannerType.FirstDownload) {
                AppHelper.sendEvent("ui_action", "btn_press", "領取一般券");
                final String guid = this.getActivity()
                        .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                        .getString("com.torlanix.app.guid", "");
                final int eCouponId = event.getDetail().Id;
                handleRequest(AppHelper.buildCouponRequest(3014, ECouponDetailOperation2.idKey, eCouponId, ECouponDetailOperation2.guidKey, guid));

            }


        } else {

            // Without login, the two pickable banner types call setLoginRequired(false) and every
            // other type calls setLoginRequired(true); no request is sent in either case.
            if (event.getBannerType() == ECouponListEvent.BannerType.DontHaveDrawOut
                    || event.getBannerType() == ECouponListEvent.BannerType.FirstDownload) {

                setLoginRequired(false);

            } else {

                setLoginRequired(true);

            }

        }
    }

    protected final void handleListStatusEvent(ECouponListStatusEvent event) {
        // Only the Login status is acted on; any other status is ignored.
        if (event.currentStatus == ECouponListStatusEvent.Status.Login) {
            onLoggedIn();
        }
    }

    /**
     * 取得所有使用者已領取的兌換券ID
     */
    ArrayList<Integer> getDrawOutCouponIds() {
        // Ids are collected shop by shop, then in coupon order, e.g. two shops holding drawn-out
        // coupons 5 and 7 give [5, 7]; a list with no drawn-out coupons gives an empty result.
        final ArrayList<Integer> array = new ArrayList<Integer>();

        for (ECouponShopECoupon eCoupons : this.eCouponList.ShopECouponList) {
            for (ECouponDetail detail : eCoupons.ECouponList) {
                if (ECouponTypeChecker.isDrawOut(detail.TypeDef)) {
                    array.add(detail.Id);
                }
            }
        }

        return array;

    }

    /**
     * Called when a status event reports a completed login.
     */
    protected abstract void onLoggedIn();

    /**
     * Called only for users who are not logged in: false for the two pickable banner types and
     * true for any other.
     */
    protected abstract void setLoginRequired(boolean required);


}
