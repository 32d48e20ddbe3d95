/*
 * Shows the member's e-coupons in an expandable list, grouped by shop, once the base view has
 * bound its member data. onDataBound builds the adapter, sets both click listeners and expands
 * every group. Tapping a coupon opens its detail dialog, and tapping a group opens that shop's
 * home page.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torlanix.shop.s001042.R;

final class MyECouponFragment extends ECouponBaseView implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	private ECouponTypeChecker eCouponHelper = new ECouponTypeChecker();
	private ECouponExpandableAdapter adapter;
	
	public MyECouponFragment(ECouponFragment fragment) {
		super(fragment);
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return this.inflateLayout(R.layout.ecoupon_myecoupon_layout, inflater, container);
	}
	
	@Override
	protected void onDataBound() {
		
		// The adapter reads the same memberData that the click handlers index into, so group and
		// child positions match the lists in that data.
		adapter = new ECouponExpandableAdapter(this.fragment, this.memberData);
		((ExpandableListView)this.listView).setAdapter(adapter);
		((ExpandableListView)this.listView).setOnChildClickListener(this);
		((ExpandableListView)this.listView).setOnGroupClickListener(this);
		
		// Each group is expanded at bind time, so all coupons are visible from the start.
		int groupCount = this.adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			((ExpandableListView)this.listView).expandGroup(i);
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView lv, View view, int groupPosition, int childPosition, long l) {
		int couponId = this.memberData.ECouponList.get(groupPosition).ECouponList.get(childPosition).ECouponId;
		com.torlanix.data.model.ecoupon.ECouponCouponDetail couponInfo = this.memberData.ECouponList.get(groupPosition).ECouponList.get(childPosition);
        
	    // Builds the dialog's arguments from the coupon id and sends them through a
	    // content-redirect navigation with a zoom-in enter animation.
	    Bundle extras = DialogHost.newInstance(couponId, false);
        ContentFragmentNavigator navigator = new ContentFragmentNavigator();
        navigator.fragmentClass = DialogHost.class;
        navigator.action = "com.torlanix.CONTENT_REDIRECT";
        navigator.enterAnim = R.anim.zoom_in;
        navigator.exitAnim = R.anim.none_anim;
        navigator.extras = extras;
        navigator.navigate(this.fragment.getActivity());
		
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long l) {
		int shopId = this.memberData.ECouponList.get(groupPosition).ShopId;
		AppHelper.startShopHome(this.fragment.getActivity(), shopId);
		// Returning true consumes the group click, so the group does not collapse or expand when
		// tapped.
		return true;
	}
}
