/*
 * Abstract list item view for an e-coupon. A subclass inflates a layout in initView according to
 * the view type and fills the holder's views. setData then writes the shop name, discounted price,
 * remaining count, expiry visibility and the member's taken status into those views. A click on
 * the common container posts a login status event, and a click on the how-to-play view opens the
 * how-to-play page.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.event.ECouponListStatusEvent;
import com.torlanix.shop.s001042.R;

import java.util.HashMap;

public abstract class ECouponItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * The same 1000 cut-off also sets the price text size: prices below it get the larger size.
     */
    private static int priceThreshold = 1000;//折價優惠券是否顯示明確剩餘張數底線

    protected LayoutInflater inflater;
    protected ECouponDetail couponDetail;
    private int viewType;
    /**
     * A subclass's inflate method has to assign these views before setData runs, because setData
     * writes to them without null checks.
     */
    ECouponViewHolder holder;
    protected ECouponTypeChecker typeHelper;
    protected abstract void inflateType2Layout();
    protected abstract void inflateType3Layout();
    protected abstract void inflateDefaultLayout();
    protected abstract void showMemberStatus(ECouponMemberECouponStatusList status);


    abstract class ECouponViewHolder {
        ImageView coverImageView;
        TextView shopNameView;
        TextView priceView;
        TextView couponLeftView;
        TextView takeEndWarningView;
        TextView takenStatusView;
        View containerView;
        View dividerView;

        private ECouponItemView parent = ECouponItemView.this;
    }

    public ECouponItemView(Context context) {
        super(context);
    }

    public ECouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before setData. View types 1 and 99 use the default layout, and 2 and 3 use
     * their own; any other value inflates nothing, but the type checker is still created.
     */
    public void initView(Context context, int viewType) {

        this.viewType = viewType;
        inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            inflateDefaultLayout();
        } else if (viewType == 2) {
            inflateType2Layout();
        } else if (viewType == 3) {
            inflateType3Layout();
        } else if (viewType == 99) {
            inflateDefaultLayout();
        }

        typeHelper = new ECouponTypeChecker();
    }

    /**
     * imageUrl is the key into memberStatus; a null map or a missing key shows the not-taken state
     * instead.
     */
    public void setData(ECouponDetail data,HashMap<String,ECouponMemberECouponStatusList> memberStatus, String imageUrl) {
        couponDetail = data;
        holder.shopNameView.setText(data.ShopName);

        //set discount price
        int price = data.DiscountPrice;
        // A price of 999 is sized 60 and 1000 is sized 45; the number is bolded and prefixed with
        // the dollar-sign string.
        PrefixedText priceText = new PrefixedText(
                TorlaNixApp.getAppResources().getString(R.string.ecoupon_dollarsign),
                new BoldTextDecorator(
                        price < priceThreshold
                                ? new TextSource(new PlainText(String.valueOf(price)), 60)
                                : new TextSource(new PlainText(String.valueOf(price)), 45)));
        holder.priceView.setText(priceText.build());

        //set coupon left
        int couponLeft = data.CouponTotalCount;

        // A count from 1 to 999 shows the exact number, in plain format for left-count types and
        // otherwise highlighted between the left and right texts. A count of 0 shows the out-of
        // string, and 1000 or more, like any negative value, shows "1000+".
        if (couponLeft < priceThreshold && couponLeft > 0) {
            holder.couponLeftView.setText(
                    ECouponTypeChecker.isLeftCountType(couponDetail.TypeDef)
                            ? String.format(getContext().getString(R.string.ecoupon_coupon_left),couponLeft)
                            : new AppendedText(
                            getContext().getString(R.string.ecoupon_coupon_left_rightside),
                            new PrefixedText(
                                    getContext().getString(R.string.ecoupon_coupon_left_leftside),
                                    new ColoredText(
                                            new PlainText(String.valueOf(couponLeft)),
                                            getResources().getColor(R.color.font_ecoupon_shareprice_script)))
                    ).build()
            );
        } else if (couponLeft == 0) {
            holder.couponLeftView.setText(getContext().getString(R.string.ecoupon_coupon_out_of));
        } else {
            holder.couponLeftView.setText(
                    String.format(getContext().getString(R.string.ecoupon_coupon_left), priceThreshold + "+"));
        }

        boolean isExpire;
        // EndDateTime is reduced to its first number and compared in milliseconds with the clock's
        // current time; once that time has passed, the remaining count is hidden.
        isExpire = timeHelper.currentTimeMillis() > PushIntentHandler.parseFirstNumber(couponDetail.EndDateTime);
            if (isExpire) {
                holder.couponLeftView.setVisibility(View.GONE);
            } else {
                holder.couponLeftView.setVisibility(View.VISIBLE);
            }


        //set remain time warning
        holder.takeEndWarningView.setText(data.TakeEndTimeWarningText);

        //set coupon already taken
        holder.takenStatusView.setText(getContext().getString(R.string.ecoupon_promotion_already_take));

        if (memberStatus != null && memberStatus.containsKey(imageUrl)) {
            showMemberStatus(memberStatus.get(imageUrl));
        } else {
            showNotTakenStatus();
        }

    }

    /**
     * Default clock; setTimeHelper replaces it so the expiry check reads time from another source.
     */
    private Clock timeHelper = new Clock();

    public void setTimeHelper(Clock timeHelper) {
        this.timeHelper = timeHelper;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than the container and the how-to-play
        // view are ignored.
        if (v.getId() == R.id.ecoupon_common_container) {
            UiHelper.noOp();
            EventBus.getInstance().post(new ECouponListStatusEvent(ECouponListStatusEvent.Status.Login));
        } else if (v.getId() == R.id.ecoupon_how_to_play) {
            UiHelper.noOp();
            Context context = getContext();
            String url = AppConfig.getEcouponHowToPlayUrl();
            // The how-to-play URL travels under the url extra to a redirect that opens
            // BaseFragment.
            Bundle bundle = new Bundle();
            bundle.putString("com.torlanix.extra.url", url);
            AppHelper
                    .buildClassRedirect(BaseFragment.class, bundle)
                    .navigate(
                            context);
        }
    }

    /**
     * Renders the state for a coupon the member has not taken; setData calls it when no member
     * status matches.
     */
    public abstract void showNotTakenStatus();

}
