/*
 * Expandable-list adapter for member e-coupons. Each group is one ECouponCouponInfo, shown as a
 * header titled with its shop name. Each child is one entry of that group's own ECouponList and is
 * drawn by an ECouponItemView2. Group and child lookups both index into the one list taken from
 * the member data, so positions map directly onto it.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponCouponInfo;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public final class ECouponExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to ECouponCouponInfo wherever they are read.
	 */
	private ArrayList groups;
	private Fragment fragment;

	public ECouponExpandableAdapter(Fragment fragment, ECouponMemberList pMemberData) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(this.fragment.getActivity());
		// Keeps a reference to the member data's own list rather than a copy.
		this.groups = pMemberData.ECouponList;
	}

	@Override
	public final int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Child count is the size of that group's inner list, so a group holding 3 coupons returns
		// 3.
		return ((ECouponCouponInfo) this.groups.get(groupPosition)).ECouponList.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((ECouponCouponInfo) this.groups.get(groupPosition)).ECouponList.get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// IDs are the positions themselves: group 2 has ID 2, and the first child of any group has
		// ID 0.
		return (long) groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return (long) childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ECouponExpandableAdapter.ECouponGroupHolder pGroupHolder;
		ECouponCouponInfo pGroupInfo;
		// Header rows are recycled. A new row is inflated only when none is offered, and its title
		// TextView is cached in a holder stored as the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			pGroupHolder = new ECouponExpandableAdapter.ECouponGroupHolder();
			convertView = this.inflater.inflate(R.layout.ecoupon_myecoupon_head_title, null, false);
			pGroupHolder.titleView = (TextView) convertView.findViewById(R.id.ecoupon_title);
			convertView.setTag(pGroupHolder);
		} else {
			pGroupHolder = (ECouponExpandableAdapter.ECouponGroupHolder) convertView.getTag();
		}

		pGroupInfo = (ECouponCouponInfo) this.groups.get(groupPosition);
		// The shop name is inserted into the ecoupon_shop_format string resource through
		// String.format.
		String pTitleShopName = String.format(this.fragment.getString(R.string.ecoupon_shop_format), pGroupInfo.ShopName);
		pGroupHolder.titleView.setText(pTitleShopName);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ECouponExpandableAdapter.ECouponChildHolder pChildHolder = new ECouponExpandableAdapter.ECouponChildHolder();
			// Child rows are ECouponItemView2 instances; a recycled row is reused as is and only
			// rebound by setData below.
			convertView = new ECouponItemView2(this.fragment.getActivity(), parent);
			convertView.setTag(pChildHolder);
		} else {
			convertView.getTag();
		}

		ECouponCouponInfo pGroupInfo = (ECouponCouponInfo) this.groups.get(groupPosition);
		((ECouponItemView2) convertView).setData(pGroupInfo.ECouponList.get(childPosition), parent);
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public final void onClick(View v) {
		if (!(v.getTag() instanceof ECouponExpandableAdapter.ECouponGroupHolder) && v.getTag() instanceof ECouponExpandableAdapter.ECouponChildHolder) {
			;
		}

	}

	static final class ECouponChildHolder {
	}

	static final class ECouponGroupHolder {
		TextView titleView;
	}
}
