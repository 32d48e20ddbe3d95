/*
 * Feeds an expandable list in which each group is one shop from the given ECouponShopECouponList
 * and each child is one of that shop's e-coupons. Group rows show the shop name. Child rows hold
 * an ECouponBannerView2 that is set up once per inflated row and then refilled with the coupon,
 * the shared status map and the coupon Id as a string. Recycled views keep their holder object in
 * the view tag, so lookups by id happen only on inflation. The status map is a package-visible
 * field that callers assign after construction; until they do, banners receive null.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.shop.s001042.R;

import java.util.HashMap;

public final class ECouponPromotionAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private ECouponShopECouponList shopECouponList;
    /**
     * Coupon status keyed by string, read only when a child row is bound. Nothing in this class
     * assigns it, so it stays null unless set from outside.
     */
    HashMap<String, ECouponMemberECouponStatusList> ecouponStatusMap;
    private ECouponTypeChecker ecouponHelper;

    public ECouponPromotionAdapter(FragmentActivity context, ECouponShopECouponList ecouponList) {
        inflater = LayoutInflater.from(context);
        shopECouponList = ecouponList;
        ecouponHelper = new ECouponTypeChecker();
    }

    static final class GroupHolder {
        TextView titleView;
    }

    static final class ChildHolder {
        ECouponBannerView2 bannerView;
    }

    @Override
    public final int getGroupCount() {
        // Each group is one shop, so the group count is the size of the shop list.
        return shopECouponList.ShopECouponList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return shopECouponList.ShopECouponList.get(groupPosition).ECouponList.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return shopECouponList.ShopECouponList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return shopECouponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // The position itself is the id, so a shop's id changes if shops are inserted or
        // reordered.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first coupon of every shop has id 0.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder groupHolder;
        // A recycled view that lacks a holder tag is inflated afresh rather than reused.
        if ((view == null) || (view.getTag() == null)) {
            groupHolder = new GroupHolder();
            view = inflater.inflate(R.layout.ecoupon_promotion_mall_group_layout, parent, false);
            groupHolder.titleView = (TextView) view.findViewById(R.id.ecoupon_list_title);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        groupHolder.titleView.setText(shopECouponList.ShopECouponList.get(groupPosition).ShopName);
        return view;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        int type;
        // Both branches yield 1, so every coupon, auto-issued or not, takes the banner case in
        // getChildView.
        if (ECouponTypeChecker.isAutoIssuedType(shopECouponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition).TypeDef)) {
            type = 1;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public final int getChildTypeCount() {
        // Two view types are declared, so the list keeps separate recycle pools per type;
        // getChildType produces only type 1.
        return 2;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isExpanded, View view, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        ChildHolder childHolder = null;

        switch (type) {
            case 1:
                // Only a null view triggers inflation; a recycled view is expected to carry the
                // ChildHolder set in this branch.
                if (view == null) {
                    childHolder = new ChildHolder();
                    view = inflater.inflate(R.layout.ecoupon_mall_promotion_child_layout, parent, false);
                    childHolder.bannerView = (ECouponBannerView2) view.findViewById(R.id.ecoupon_list_banner);
                    // The banner is cleared and initialised only when the row is inflated; later
                    // rebinding goes through setData alone.
                    childHolder.bannerView.removeAllViews();
                    childHolder.bannerView.initView(childHolder.bannerView.getContext(), 1);
                    view.setTag(childHolder);
                } else {
                    childHolder = (ChildHolder) view.getTag();
                }
                // Passes the coupon at this position, the shared status map and the coupon's Id as
                // a string; for example, Id 57 becomes "57".
                childHolder.bannerView.setData(shopECouponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition),
                    ecouponStatusMap, String.valueOf(shopECouponList.ShopECouponList.get(groupPosition).ECouponList.get(childPosition).Id));
                break;
            default:
            break;
        }
        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
