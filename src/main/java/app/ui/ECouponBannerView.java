/*
 * Gives an ECouponItemView its banner layouts. Each of the three inflate hooks inflates its own
 * layout into this view and binds the same child views into a ViewHolder subclass that adds
 * take-time and use-time fields. updateDates turns the coupon's four date strings into "MM/dd
 * HH:mm" text, choosing from TypeDef which labels to fill. showMemberStatus and showNotTakenStatus
 * also branch on TypeDef to show the coupon code and set the taken-status visibility. All of these
 * read couponDetail and the holder, so a layout must be inflated and couponDetail set before they
 * run.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.shop.s001042.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ECouponBannerView extends ECouponItemView {

    public ECouponBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ECouponBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECouponBannerView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateDefaultLayout() {
        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this view itself; bindViews then searches it.
        final View view = inflater.inflate(R.layout.ecoupon_common_banner_drawout_detail, this, true);
        this.bindViews(view);
    }

    @Override
    protected final void inflateType2Layout() {
        final View view = inflater.inflate(R.layout.ecoupon_common_banner_code_detail, this, true);
        this.bindViews(view);
        // Only the type-2 layout gets this background. It is set after bindViews, which creates
        // the holder and finds dividerView.
        this.holder.dividerView.setBackgroundResource(R.drawable.bg_ecoupon_normal_detail);
    }

    @Override
    protected final void inflateType3Layout() {
        final View view = inflater.inflate(R.layout.ecoupon_common_banner_firstdownload_detail, this, true);
        this.bindViews(view);
    }

    private void bindViews(View view) {
        // A fresh holder on each inflate replaces any earlier one, so its fields always point into
        // the layout just inflated.
        this.holder = new ViewHolder();
        this.holder.shopNameView = (TextView) view.findViewById(R.id.ecoupon_common_shopname);
        this.holder.coverImageView = (ImageView) view.findViewById(R.id.ecoupon_common_type);
        this.holder.priceView = (TextView) view.findViewById(R.id.ecoupon_common_price);
        this.holder.takenStatusView = (TextView) view.findViewById(R.id.ecoupon_common_pick_type);
        this.holder.takeEndWarningView = (TextView) view.findViewById(R.id.ecoupon_common_limit);
        this.holder.couponLeftView = (TextView) view.findViewById(R.id.ecoupon_common_ecoupon_left);
        // dividerView is the layout's root element, and inflateType2Layout later sets its
        // background.
        this.holder.dividerView = view.findViewById(R.id.ecoupon_common_root);
        ((ViewHolder) this.holder).takeTimeView = (TextView) view.findViewById(R.id.ecoupon_take_time);
        ((ViewHolder) this.holder).useTimeView = (TextView) view.findViewById(R.id.ecoupon_use_time);
    }

    public final void updateDates() {
        // The first number found in each date string is taken as milliseconds since the epoch; for
        // example, 86400000 gives one day after 1970-01-01 UTC.
        Date startNotUseTime = new Date(PushIntentHandler.parseFirstNumber(this.couponDetail.StartDateTime).longValue());
        // A SimpleDateFormat built with no arguments uses the device's default locale and time
        // zone. The text has no year, so 86400000 shows as 01/02 00:00 in UTC.
        String startNotUseTimeString = new SimpleDateFormat("MM/dd HH:mm").format(startNotUseTime);

        Date endNotUseTime = new Date(PushIntentHandler.parseFirstNumber(this.couponDetail.EndDateTime).longValue());
        String endNotUseTimeString = new SimpleDateFormat("MM/dd HH:mm").format(endNotUseTime);

        Date startUseTime = new Date(PushIntentHandler.parseFirstNumber(this.couponDetail.UsingStartDateTime).longValue());
        String startUseTimeString = new SimpleDateFormat("MM/dd HH:mm").format(startUseTime);

        Date endUseTime = new Date(PushIntentHandler.parseFirstNumber(this.couponDetail.UsingEndDateTime).longValue());
        String endUseTimeString = new SimpleDateFormat("MM/dd HH:mm").format(endUseTime);

        // The branches run in order, so a type that isDrawOut accepts never reaches the later
        // checks. The code type fills only the use-time text, and types matched by no branch leave
        // both texts as they are.
        if (ECouponTypeChecker.isDrawOut(this.couponDetail.TypeDef)) {
            this.setDateTexts(startNotUseTimeString, endNotUseTimeString, startUseTimeString, endUseTimeString);
        } else if (this.couponDetail.TypeDef.toLowerCase().equals("code")) {
            ((ViewHolder) this.holder).useTimeView.setText(String.format(
                    this.getContext().getString(R.string.ecoupon_use_dateformat),
                    startUseTimeString,
                    endUseTimeString));
        } else if (this.typeHelper.isSpecialType(this.couponDetail.TypeDef)) {
            this.setDateTexts(startNotUseTimeString, endNotUseTimeString, startUseTimeString, endUseTimeString);
        } else if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
            this.setDateTexts(startNotUseTimeString, endNotUseTimeString, startUseTimeString, endUseTimeString);
        }
    }

    /**
     * Both format strings take two arguments, a start and an end; the take window gets the non-use
     * dates and the use window gets the using dates.
     */
    private void setDateTexts(String startNotUseTimeString, String endNotUseTimeString, String startUseTimeString, String endUseTimeString) {
        ((ViewHolder) this.holder).takeTimeView.setText(String.format(this.getContext().getString(R.string.ecoupon_get_dateformat), startNotUseTimeString, endNotUseTimeString));
        ((ViewHolder) this.holder).useTimeView.setText(String.format(this.getContext().getString(R.string.ecoupon_use_dateformat), startUseTimeString, endUseTimeString));
    }

    @Override
    protected final void showMemberStatus(ECouponMemberECouponStatusList data) {
        // For the code type the limit and coupon-left views show a coupon number label and the
        // member's code, whether or not the coupon is held.
        if (this.couponDetail.TypeDef.toLowerCase().equals("code")) {
            this.holder.takeEndWarningView.setText(this.getContext().getString(R.string.ecoupon_coupon_number));
            this.holder.couponLeftView.setText(data.CouponCode);
        }

        // HasNormalCoupon decides between the taken display and showNotTakenStatus.
        if (data.HasNormalCoupon) {
            if (ECouponTypeChecker.isDrawOut(this.couponDetail.TypeDef)) {
                this.holder.takenStatusView.setVisibility(VISIBLE);
            } else if (this.couponDetail.TypeDef.toLowerCase().equals("code")) {
                // The code type hides the taken mark even when the coupon is held, because the
                // code itself is shown instead.
                this.holder.takenStatusView.setVisibility(INVISIBLE);
            } else if (this.typeHelper.isSpecialType(this.couponDetail.TypeDef)) {
                this.holder.takenStatusView.setVisibility(VISIBLE);
            } else if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
                this.holder.takenStatusView.setVisibility(VISIBLE);
            } else if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
                this.holder.takenStatusView.setVisibility(VISIBLE);
            }
        } else {
            // A member who does not hold the coupon gets the same handling as showNotTakenStatus.
            this.showNotTakenStatus();
        }
    }

    @Override
    public final void showNotTakenStatus() {
        // Each listed type hides the taken mark with INVISIBLE, which keeps its space in the
        // layout; other types keep their current visibility.
        if (ECouponTypeChecker.isDrawOut(this.couponDetail.TypeDef)) {
            this.holder.takenStatusView.setVisibility(INVISIBLE);
        } else if (this.couponDetail.TypeDef.toLowerCase().equals("code")) {
            this.holder.takenStatusView.setVisibility(INVISIBLE);
        } else if (this.typeHelper.isSpecialType(this.couponDetail.TypeDef)) {
            this.holder.takenStatusView.setVisibility(INVISIBLE);
        } else if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
            this.holder.takenStatusView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The casts to this class elsewhere depend on bindViews having created the holder, which every
     * inflate hook does.
     */
    final class ViewHolder extends ECouponViewHolder {
        TextView takeTimeView;
        TextView useTimeView;
    }
}
