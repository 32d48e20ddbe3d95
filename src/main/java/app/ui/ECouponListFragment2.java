/*
 * Shows a shop's e-coupon list inside the base view and opens a coupon's detail when a row is
 * tapped. createView inflates the layout. onDataBound reads memberData, so memberData must be set
 * before it runs; it then attaches the adapter and registers this class as the click listener.
 * onItemClick maps the tapped position into the first coupon group and redirects the activity to
 * DialogHost for that coupon.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

final class ECouponListFragment2
extends ECouponBaseView
implements AdapterView.OnItemClickListener {
    private ECouponListAdapter adapter;
    private ECouponTypeChecker dataHelper = new ECouponTypeChecker();

    public ECouponListFragment2(ECouponFragment eCouponFragment) {
        super(eCouponFragment);
    }

    @Override
    final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return this.inflateLayout(com.torlanix.shop.s001042.R.layout.ecoupon_myecoupon_shoplayout, layoutInflater, viewGroup);
    }

    @Override
    protected final void onDataBound() {
        this.adapter = new ECouponListAdapter(this.fragment, this.memberData);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener((AdapterView.OnItemClickListener)this);
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions index only entry 0 of ECouponList, so the rows must list that group's
        // coupons in the same order. For example, position 2 opens the third coupon of group 0.
        int couponId = this.memberData.ECouponList.get(0).ECouponList.get(position).ECouponId;
        this.memberData.ECouponList.get(0).ECouponList.get(position);
        // The coupon id and the false flag go into the bundle that DialogHost opens with. The
        // redirect uses zoom_in on enter and none_anim on exit.
        Bundle bundle = DialogHost.newInstance(couponId, false);
        ContentFragmentNavigator contentFragmentNavigator = new ContentFragmentNavigator();
        contentFragmentNavigator.fragmentClass = DialogHost.class;
        contentFragmentNavigator.action = "com.torlanix.CONTENT_REDIRECT";
        contentFragmentNavigator.enterAnim = com.torlanix.shop.s001042.R.anim.zoom_in;
        contentFragmentNavigator.exitAnim = com.torlanix.shop.s001042.R.anim.none_anim;
        contentFragmentNavigator.extras = bundle;
        contentFragmentNavigator.navigate(this.fragment.getActivity());
    }
}
