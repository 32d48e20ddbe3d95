/*
 * Builds the coupon screen's tab pager: an all-coupons tab, then a my-coupons tab, each with its
 * own argument Bundle, and finally binds the sliding tab strip to the pager. The first tab's
 * fragment class and argument key depend on UiHelper.isZero(1042). Both paths pass shop id 1042
 * and copy the home-button flag from this fragment's own arguments. On resume, a default tab index
 * found in the arguments is applied to the pager once and then removed, so later resumes keep the
 * page the user chose.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

public class CouponPagerFragment extends TabPagerFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (this.getArguments() != null && this.getArguments().containsKey(
                "com.torlanix.coupon.defaultTab")) {
            int defaultTab = this.getArguments().getInt("com.torlanix.coupon.defaultTab");

            if (pager != null) {
                // If pager is still null the index is simply dropped, because the key is removed
                // below either way.
                pager.setCurrentItem(defaultTab);
            }

            // the default tab is applied only once
            this.getArguments().remove("com.torlanix.coupon.defaultTab");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBarHelper.setCustomTitle(this.activity.getString(R.string.sidebar_coupon_list), this.activity);

        // The branches differ in fragment class and in the argument key that holds the list
        // category: CouponMallListFragment.CLASS_NAME here, CouponListFragment.LIST_TYPE_KEY
        // through createTabArguments otherwise.
        if (UiHelper.isZero(1042)) {
            String suffix = getString(R.string.coupon_all_preferential_tab);
            Bundle bundle = new Bundle();
            bundle.putString(CouponMallListFragment.CLASS_NAME, "com.torlanix.coupon.allList");
            if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
                bundle.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
            }
            bundle.putInt("com.torlanix.coupon.shopid", 1042);
            this.addTab(suffix, CouponMallListFragment.class, bundle);
        } else {
            String suffix = getString(R.string.coupon_all_preferential_tab);
            Bundle bundle = this.createTabArguments("com.torlanix.coupon.allList");
            this.addTab(suffix, CouponListFragment.class, bundle);
        }

        // The my-coupons tab is added after the all-coupons tab in both branches.
        String suffix = getString(R.string.coupon_my_coupon_tab);
        Bundle bundle = this.createTabArguments("com.torlanix.coupon.myList");
        this.addTab(suffix, CouponListFragment.class, bundle);

        // Runs after every addTab call, so the adapter refresh and the strip binding below both
        // cover all tabs.
        this.tabAdapter.notifyDataSetChanged();

        this.slidingTabs.setViewPager(pager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.optionsMenu.setMenuVisible(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.setScreenName2("優惠券專區");
        AppHelper.sendScreenView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Responses to requests not in the tracked list are ignored, and a tracked request is
        // removed once its response arrives.
        if (requests.contains(request)) {
            requests.remove(request);

            switch (request.getRequestType()) {

            }
        }
    }

    /**
     * Builds arguments for a CouponListFragment tab: the list category code, the home-button flag
     * when this fragment's arguments carry it, and shop id 1042.
     */
    private Bundle createTabArguments(String apiCategoryCode) {

        Bundle bundle = new Bundle();
        bundle.putString(CouponListFragment.LIST_TYPE_KEY, apiCategoryCode);

        if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        }

        bundle.putInt("com.torlanix.coupon.shopid", 1042);

        return bundle;
    }
}
