/*
 * Shows the e-coupons of the first group in an ECouponMemberList as list rows. The count, the
 * items and the rows all read the inner list of the group at index 0. Each row is an
 * ECouponItemView2 that is bound to the coupon at that position and reused when the list recycles
 * it.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torlanix.data.model.ecoupon.ECouponMemberList;

/**
 * <p>
 * Data adapter for ECoupon list
 * </p>
 */
public final class ECouponListAdapter extends BaseAdapter {
    /**
     * Used as given, with no copy; each call reads through it, so changes to the list show after
     * notifyDataSetChanged.
     */
    private ECouponMemberList couponMemberList;
    private Fragment fragment;

    public ECouponListAdapter(Fragment fragment, ECouponMemberList couponMemberList) {
        this.couponMemberList = couponMemberList;
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // Only the group at index 0 is counted, so an empty outer list makes get(0) throw here.
        return this.couponMemberList.ECouponList.get(0).ECouponList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.couponMemberList.ECouponList.get(0).ECouponList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so ids are not stable across data changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            ECouponExpandableAdapter.ECouponChildHolder holder = new ECouponExpandableAdapter.ECouponChildHolder();
            // The row is built from the fragment's activity, so the fragment must be attached when
            // the list asks for views.
            convertView = new ECouponItemView2(fragment.getActivity(), parent);

            convertView.setTag(holder);

        } else {
            convertView.getTag();

        }

        ((ECouponItemView2) convertView).setData(this.couponMemberList.ECouponList.get(0).ECouponList.get(position), parent);

        return convertView;
    }

}
