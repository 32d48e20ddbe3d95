/*
 * Shows the coupons of the first shop in an ECouponShopECouponList as an expandable list in which
 * each group is one ECouponDetail and no group has children. getGroupType sorts each coupon by its
 * TypeDef into type 1 or 3. getGroupView inflates the banner layout, initialises its
 * EcouponBannerView with that type, and keeps it in a GroupViewHolder tag so a recycled row skips
 * that setup. Every call to getGroupView then hands the banner the coupon, the shared
 * expandedGroups map and the coupon Id as a string.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.shop.s001042.R;

import java.util.HashMap;

public final class ECouponExpandableAdapter2 extends BaseExpandableListAdapter {
    /**
     * This class never assigns it; the map is passed unchanged to every banner's setData, together
     * with the coupon's Id string.
     */
    HashMap<String, ECouponMemberECouponStatusList> expandedGroups;
    private ECouponTypeChecker ecouponHelper;
    private LayoutInflater inflater;
    private ECouponShopECouponList shopECoupons;
    boolean showAll = false;

    /**
     * Holds the banner found in an inflated row, stored with setTag so a reused row skips
     * findViewById and initView.
     */
    static final class GroupViewHolder {
        EcouponBannerView bannerView;

        GroupViewHolder() {
        }
    }

    public ECouponExpandableAdapter2(FragmentActivity activity, ECouponShopECouponList list) {
        this.inflater = LayoutInflater.from(activity);
        this.shopECoupons = list;
        this.ecouponHelper = new ECouponTypeChecker();
    }

    @Override
    public final int getGroupCount() {
        // Only the first entry of ShopECouponList is read, and the group count is its coupon
        // count. An empty ShopECouponList throws IndexOutOfBoundsException.
        return this.shopECoupons.ShopECouponList.get(0).ECouponList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // No group has children, so expanding a group shows nothing beneath it.
        return 0;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.shopECoupons.ShopECouponList.get(0).ECouponList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return "";
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids equal positions. With hasStableIds returning true, the list takes the same position
        // to mean the same coupon across data changes.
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
        GroupViewHolder holder = null;
        // getGroupType returns only 1 or 3, so the default branch is never taken. The two cases
        // inflate the same layout and differ only in the mode passed to initView.
        switch (getGroupType(groupPosition)) {
            case 1:
                if (convertView == null) {
                    holder = new GroupViewHolder();
                    convertView = this.inflater.inflate(R.layout.ecoupon_promotion_group_layout, parent, false);
                    holder.bannerView = (EcouponBannerView) convertView.findViewById(R.id.ecoupon_list_banner);
                    ECouponItemView eCouponItemView = holder.bannerView;
                    // Clears whatever the layout put inside the banner, so initView builds its
                    // content from scratch for this type.
                    eCouponItemView.removeAllViews();
                    eCouponItemView.initView(eCouponItemView.getContext(), 1);
                    convertView.setTag(holder);
                    break;
                }
                // A reused row already has a holder whose banner was set up when the row was first
                // inflated.
                holder = (GroupViewHolder) convertView.getTag();
                break;
            case 3:
                if (convertView == null) {
                    holder = new GroupViewHolder();
                    convertView = this.inflater.inflate(R.layout.ecoupon_promotion_group_layout, parent, false);
                    holder.bannerView = (EcouponBannerView) convertView.findViewById(R.id.ecoupon_list_banner);
                    ECouponItemView eCouponItemView2 = holder.bannerView;
                    eCouponItemView2.removeAllViews();
                    eCouponItemView2.initView(eCouponItemView2.getContext(), 3);
                    convertView.setTag(holder);
                    break;
                }
                holder = (GroupViewHolder) convertView.getTag();
                break;
            default:
                break;
        }
        // Rebinds on every call, including reused rows. It passes the coupon at this position, the
        // shared expandedGroups map and its numeric Id as a string key; for example, Id 57 becomes
        // "57".
        holder.bannerView.setData(this.shopECoupons.ShopECouponList.get(0).ECouponList.get(groupPosition), this.expandedGroups, String.valueOf(this.shopECoupons.ShopECouponList.get(0).ECouponList.get(groupPosition).Id));
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final int getGroupType(int groupPosition) {
        // The special-type check wins and gives 1. Otherwise a case-insensitive match on
        // "firstdownload" gives 3, so "FirstDownload" yields 3, and any other TypeDef yields 1. A
        // null TypeDef that reaches toLowerCase throws NullPointerException.
        if (ECouponTypeChecker.isSpecialType(((ECouponDetail) getGroup(groupPosition)).TypeDef)) {
            return 1;
        }
        if (((ECouponDetail) getGroup(groupPosition)).TypeDef.toLowerCase().equals("firstdownload")) {
            return 3;
        }
        return 1;
    }

    @Override
    public final int getGroupTypeCount() {
        return 3;
    }
}
