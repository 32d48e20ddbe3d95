/*
 * Handles a tap on a coupon by opening its detail page with the coupon id and, when the list's
 * arguments carry it, the home-button flag. When UiHelper.isZero(1042) holds, the list's
 * openFragment helper pushes the detail fragment. Otherwise the second detail fragment opens
 * through a content navigator with a zoom animation.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s001042.R;

public class CouponItemClickListener implements CouponListAdapter.CouponClickListener {

    private CouponListFragment fragment;

    public CouponItemClickListener() {}

    CouponItemClickListener(CouponListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
	public final void onCouponClick(PhpCouponItem coupon)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", coupon.id);

		// The home-button flag is copied only when the list fragment received it, so the detail
		// page sees the same setting.
		if (fragment.getArguments() != null && fragment.getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
			bundle.putBoolean("com.torlanix.extra.loadHomeBtn", fragment.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
		}

		if (UiHelper.isZero(1042)) {
			Context context = fragment.getActivity();
			CouponListFragment.openFragment(fragment, bundle, Fragment.instantiate(context, ActionController.class.getName(), bundle),
					CouponDetailFragment3.class.getName(), true, null);
		} else {
			if (!fragment.listType.equals("com.torlanix.coupon.myList")) {
				new CouponUtils();
				// Outside the user's own list, a coupon opens only when its count limit exceeds
				// its usage limit; with 5 and 5 the tap does nothing.
				if (!(coupon.coupon.count_limit > coupon.coupon.usage_limit)) {
					return;
				}
			}
			ContentFragmentNavigator target = new ContentFragmentNavigator();
            target.fragmentClass = CouponDetailFragment2.class;
			target.action = "com.torlanix.CONTENT_REDIRECT";
			target.enterAnim = R.anim.zoom_in;
			target.exitAnim = R.anim.none_anim;
			target.extras = bundle;
			target.navigate(fragment.getActivity());
		}
	}
}
