/*
 * Shows the coupons of the first ECouponCouponInfo in a member list, one freshly inflated row per
 * coupon. Each row gets a card style picked from the coupon type, the discount price behind a
 * currency prefix, and either the time left or the start date. The row whose coupon Id equals the
 * couponId given to the constructor shows its check button, and that button view is kept in
 * checkHolder. Each row's detail button carries its coupon as a tag for an
 * ECouponDetailClickListener built with this adapter.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.ecoupon.ECouponCouponInfo;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.shop.s001042.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CouponListAdapter2
        extends BaseAdapter {

    /**
     * Raw list taken from ECouponMemberList.ECouponList; every method reads only element 0, cast
     * to ECouponCouponInfo, whose own ECouponList holds the rows.
     */
    private ArrayList coupons;
    private LayoutInflater inflater;
    ECouponUseFragment.SelectedHolder checkHolder;
    private long couponId;
    private ECouponTypeChecker helper;
    Fragment fragment;

    public CouponListAdapter2(ECouponUseFragment context, ECouponMemberList c, long id) {
        this.fragment = context;
        this.couponId = id;
        this.inflater = LayoutInflater.from(context.getActivity());
        this.coupons = c.ECouponList;
        this.helper = new ECouponTypeChecker();
        this.checkHolder = new ECouponUseFragment.SelectedHolder();
    }

    @Override
    public final int getCount() {
        // Assumes coupons holds at least one entry, since element 0 is read unconditionally.
        return ((ECouponCouponInfo)this.coupons.get(0)).ECouponList.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return ((ECouponCouponInfo)this.coupons.get(0)).ECouponList.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The row position doubles as the item id.
        return paramInt;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed-in view is overwritten, so the tag
        // lookup below starts from a fresh view and the holder is built for each row.
        view = this.inflater.inflate( R.layout.ecoupon_useecoupon_list_layout, viewGroup, false);
        CouponItemHolder holder = (CouponItemHolder) view.getTag();

        if (holder == null) {
            holder = new CouponItemHolder();
            holder.animation = AnimationUtils.loadAnimation( fragment.getActivity(),  R.anim.insert_animation);
            holder.banner = view.findViewById(R.id.ecoupon_coupon_banner);
            holder.titleText = ((TextView) holder.banner.findViewById(R.id.ecoupon_child_title));
            holder.priceText = ((TextView) holder.banner.findViewById(R.id.ecoupon_child_price));
            holder.expireText = ((TextView) view.findViewById(R.id.ecoupon_expiredate));
            holder.toDetailButton = ((ImageView) view.findViewById(R.id.ecoupon_img_toDetail));
            view.setTag(holder);
        }

        int j = 0;
        ECouponCouponDetail detail = ((ECouponCouponInfo) this.coupons.get(0)).ECouponList.get(position);

        int i = 0;
        // Type "code" (any case) or a special type gets the general card with the coupon font
        // colour; "firstdownload" gets the merge card with white text; any other type keeps the
        // layout's defaults.
        if ((!detail.ECouponTypeDef.toLowerCase().equals("code")) && !ECouponTypeChecker.isSpecialType(detail.ECouponTypeDef))
            i = 0;
        else
            i = 1;
        if (i != 0) {
            holder.banner.setBackgroundResource( R.drawable.bg_common_ecoupon_cardgeneral);
            holder.titleText.setTextColor(this.inflater.getContext().getResources().getColor( R.color.font_color_ecoupon));
            holder.priceText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.font_color_ecoupon));
        } else {
            if (!detail.ECouponTypeDef.toLowerCase().equals("firstdownload")) {
                j = 0;
            } else
                j = 1;
            if (j != 0) {
                holder.banner.setBackgroundResource( R.drawable.bg_common_ecoupon_cardmerge);
                holder.titleText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.white));
                holder.priceText.setTextColor(this.inflater.getContext().getResources().getColor(R.color.white));
            }
        }

        holder.titleText.setText(this.inflater.getContext().getString(R.string.ecoupon_shoppingcart_coupon));
        // The discount price is turned into plain text and prefixed with the currency-sign string
        // before being set on the price view.
        TextSource textSource = new TextSource(new PlainText(String.valueOf(((ECouponCouponInfo) coupons.get(0)).ECouponList.get(position).DiscountPrice)), 30);
        PrefixedText currencyTextSource = new PrefixedText(this.inflater.getContext().getString(R.string.ecoupon_dollarsign), textSource);
        holder.priceText.setText(currencyTextSource.build());

        // Both bounds are the first number parsed from the date strings and are used as epoch
        // milliseconds below.
        Long startDate = PushIntentHandler.parseFirstNumber(((ECouponCouponInfo)this.coupons.get(0)).ECouponList.get(position).UsingStartDateTime);
        Long endDate = PushIntentHandler.parseFirstNumber(((ECouponCouponInfo)this.coupons.get(0)).ECouponList.get(position).UsingEndDateTime);

        TimeSpan timeSpan = new TimeSpan(System.currentTimeMillis(), endDate);
        // j is reused here as a flag: 1 once the current time has reached the start date.
        j = System.currentTimeMillis() >= startDate ? 1 : 0;

        if (j != 0) {
            // When the end date is not after now, the expiry text is left as the layout supplies
            // it.
            if (endDate > timeSpan.start) {
                // at least one day left: show days, otherwise show hours
                i = (Long.valueOf((timeSpan.end - timeSpan.start) / 86400000L) >= 1L) ? 1 : 0;
                if (i != 0) {
                    holder.expireText.setText(String.format(fragment.getString(R.string.ecoupon_discount_arriveDay),
                            Long.valueOf((timeSpan.end - timeSpan.start) / 86400000L)));
                } else
                    holder.expireText.setText(String.format(fragment.getString(R.string.ecoupon_discount_arriveHour),
                            Long.valueOf((timeSpan.end - timeSpan.start) / 3600000L)));
            }
        } else {
            // Not yet started, so the start time is shown as yyyy/MM/dd HH:mm in the device's
            // default time zone.
            holder.expireText.setText(String.format(fragment.getString(R.string.ecoupon_discount_start_format), new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(startDate)))) ;
        }

        // The click listener gets its coupon from this tag, so the tag must be the row's detail
        // object.
        holder.toDetailButton.setTag(((ECouponCouponInfo)this.coupons.get(0)).ECouponList.get(position));
        holder.toDetailButton.setOnClickListener(new ECouponDetailClickListener(this));

        // Only the matching row shows the check button, and checkHolder keeps the last such view
        // that was built.
        if(couponId == ((ECouponCouponInfo)this.coupons.get(0)).ECouponList.get(position).Id){
            view.findViewById(R.id.ecoupon_checkbtn).setVisibility(View.VISIBLE);
            checkHolder.checkButton = view.findViewById(R.id.ecoupon_checkbtn);
        }

        return view;
    }
}
