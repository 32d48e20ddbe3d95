/*
 * A LinearLayout that shows one e-coupon card. The FragmentActivity constructor inflates a child
 * layout, keeps its banner and text views, and adds the layout to this view. setData then fills
 * those views from an ECouponCouponDetail. It picks the banner background and text colors from the
 * coupon type and shows the discount price twice. It then compares the current time with the
 * coupon's usage window to show the days or hours left, the start time, or an ended message. The
 * AttributeSet constructor leaves every view field null, so setData needs the other constructor.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.shop.s001042.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ECouponItemView2 extends LinearLayout
{
    private TextView titleView;
    private TextView priceView;
    private TextView itemPriceView;
    private TextView itemDateView;
    private View banner;
    private ECouponTypeChecker couponUtil;
    private TextView noticeView;

    public ECouponItemView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ECouponItemView2(FragmentActivity context, ViewGroup parent)
    {
        super(context);

        // Get child layout
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // but the view is attached to this layout at the addView call rather than to the parent.
        final View childLayout = inflater.inflate(R.layout.ecoupon_myecoupon_child, parent, false);
        banner = childLayout.findViewById(R.id.ecoupon_coupon_banner);
        // The title and price live inside the banner, so they are looked up there; the other views
        // are searched in the whole child layout.
        titleView = (TextView)banner.findViewById(R.id.ecoupon_child_title);
        priceView = (TextView)banner.findViewById(R.id.ecoupon_child_price);
        itemPriceView = (TextView)childLayout.findViewById(R.id.ecoupon_child_item_price);
        itemDateView = (TextView)childLayout.findViewById(R.id.ecoupon_child_item_date);
        noticeView = (TextView)childLayout.findViewById(R.id.ecoupon_child_item_notice);

        this.addView(childLayout);
        couponUtil = new ECouponTypeChecker();
    }

    public final void setData(ECouponCouponDetail data, ViewGroup parent)
    {
        titleView.setText(getContext().getString(R.string.ecoupon_shoppingcart_coupon));

        // The lowercase comparison matches "Code" or "CODE" as well. A null ECouponTypeDef throws
        // NullPointerException here before any view is updated.
        boolean forGeneral = data.ECouponTypeDef.toLowerCase().equals("code") || ECouponTypeChecker.isSpecialType(data.ECouponTypeDef);
        if(forGeneral) {
            banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardgeneral);
            titleView.setTextColor(getResources().getColor(R.color.font_color_ecoupon));
            priceView.setTextColor(getResources().getColor(R.color.font_color_ecoupon));
        }
        else {
            banner.setBackgroundResource(R.drawable.bg_common_ecoupon_cardmerge);
            titleView.setTextColor(getResources().getColor(R.color.white));
            priceView.setTextColor(getResources().getColor(R.color.white));
        }

        TextSource body = new TextSource(new PlainText(String.valueOf(data.DiscountPrice)), 30);
        PrefixedText tag = new PrefixedText(getContext().getString(R.string.ecoupon_dollarsign), body);
        priceView.setText(tag.build());

        // The discount is colored first, then wrapped with part1, then with part2 as the outermost
        // PrefixedText.
        itemPriceView.setText(new PrefixedText(getContext().getString(R.string.ecoupon_myecoupon_dollar_format_part2),
                new PrefixedText(getContext().getString(R.string.ecoupon_myecoupon_dollar_format_part1),
                        new ColoredText(new PlainText(String.valueOf(data.DiscountPrice)), getResources().getColor(R.color.btn_cart_full)))).build());

        // The start and end strings become millisecond timestamps by taking the first number in
        // each.
        final Date useDate = new Date(PushIntentHandler.parseFirstNumber(data.UsingStartDateTime));
        final Date endDate = new Date(PushIntentHandler.parseFirstNumber(data.UsingEndDateTime));
        final Date today = new Date(System.currentTimeMillis());

        // Both comparisons are strict, so a current time exactly equal to the start or the end
        // counts as not usable.
        final boolean usable = today.after(useDate) && today.before(endDate);


        if (usable) {

            final TimeSpan timeSpan = new TimeSpan(System.currentTimeMillis(), PushIntentHandler.parseFirstNumber(data.UsingEndDateTime));
            // With less than one whole day left, the hour count is shown and the notice becomes
            // visible; otherwise the notice is hidden.
            final boolean moreThanOneDay = timeSpan.getDays() >= 1;
            if (moreThanOneDay) {
                itemDateView.setText(String.format(getContext().getString(R.string.ecoupon_myecoupon_day_left), timeSpan.getDays()));
                noticeView.setVisibility(View.GONE);
            } else {
                final long totalHours = timeSpan.getHours();

                final long leftHours = totalHours;
                itemDateView.setText(String.format(getContext().getString(R.string.ecoupon_myecoupon_hour_left), leftHours));
                noticeView.setVisibility(View.VISIBLE);
            }


        } else {

            // The current time is read again here, so it can differ slightly from today.
            final Date sDate = new Date(PushIntentHandler.parseFirstNumber(data.UsingStartDateTime));
            final boolean beforePromoteTime = sDate.after(new Date(System.currentTimeMillis()));

            if (beforePromoteTime) {
                // The start is formatted in the device's default time zone, for example
                // "2020/01/05 09:30" followed by the start-to-use text.
                itemDateView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(PushIntentHandler.parseFirstNumber(data.UsingStartDateTime)))
                        + getContext().getString(R.string.ecoupon_myecoupon_start_to_use));
                noticeView.setVisibility(View.GONE);

            } else {
                final Date eDate = new Date(PushIntentHandler.parseFirstNumber(data.UsingEndDateTime));
                final boolean overPromoteTime = new Date(System.currentTimeMillis()).after(eDate);

                // There is no else: if the coupon is neither before its start nor past its end,
                // the date text and notice keep whatever they showed before.
                if (overPromoteTime) {
                    itemDateView.setText(getContext().getString(R.string.ecoupon_myecoupon_promotion_over));
                    noticeView.setVisibility(View.GONE);
                }

            }
        }
    }
}
