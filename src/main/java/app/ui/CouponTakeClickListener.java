package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Click handler that takes the coupon shown by the bound detail fragment, branching on the
 * fragment's login state.
 */
final class CouponTakeClickListener implements View.OnClickListener{

    private CouponDetailFragment2 fragment;

    CouponTakeClickListener(CouponDetailFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        // Logged-in users take the coupon directly through request 1505; everyone else logs in
        // first, and the coupon page that follows takes it (shopTaking).
        if (this.fragment.isLoggedIn()) {
            // The local variable shadows the field, but both refer to the same fragment.
            CouponDetailFragment2 fragment = this.fragment;
            int couponId = this.fragment.couponId;
            Request request = new Request(1505);
            // The id is sent as a string under the take operation's key.
            request.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(couponId));
            request.setMemoryCacheEnabled(true);
            // The fragment receives the prepared request and takes care of executing it.
            fragment.handleRequest(request);
            return;
        }
        // The bundle carries the same coupon id and a true shopTaking flag into the redirect.
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", fragment.couponId);
        bundle.putBoolean("com.torlanix.coupon.shopTaking", true);
        FragmentActivity activity = fragment.getActivity();
        AppHelper.buildClassRedirectWithBundle(CouponDetailFragment2.class.getName(), bundle, false).navigate(activity);
    }
}
