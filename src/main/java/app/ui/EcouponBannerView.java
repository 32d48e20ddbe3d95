/*
 * Banner variant of an e-coupon item view that inflates a banner layout, binds its widgets into
 * its own ViewHolder, and sets the pick button's state from the coupon detail and the member's
 * coupon status. showMemberStatus leads to updateBannerStatus, which either marks the coupon as
 * already picked or falls through to showNotTakenStatus. showNotTakenStatus calls
 * updateBannerState for types accepted by isAutoIssuedType, for first-download coupons and for
 * regular types. updateBannerState also records a bannerType, which onClick posts on the EventBus
 * together with the coupon detail in an ECouponListEvent. A SharedPreferences flag records that a
 * first-download coupon has been picked, and while it is set that coupon never reaches the drawout
 * state.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.event.ECouponListEvent;

public class EcouponBannerView
    extends ECouponItemView
{
    /**
     * Only set by updateBannerState, and only once the coupon count is nonzero, so it is null
     * until such a refresh has run.
     */
    private ECouponListEvent.BannerType bannerType;

    public EcouponBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EcouponBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcouponBannerView(Context context) {
        super(context);
    }

    /**
     * Default layout is the drawout banner, and bindViews runs right after inflation so the holder
     * points at the new widgets.
     */
    @Override
    protected final void inflateDefaultLayout() {
        View view = this.inflater.inflate(com.torlanix.shop.s001042.R.layout.ecoupon_common_banner_drawout, this, true);
        this.bindViews(view);
    }

    /**
     * No layout is inflated and bindViews is not called for type 2.
     */
    @Override
    protected final void inflateType2Layout() {

    }

    @Override
    protected final void inflateType3Layout() {
        View view = this.inflater.inflate(com.torlanix.shop.s001042.R.layout.ecoupon_common_banner_firstdownload, this, true);
        this.bindViews(view);
    }

    /**
     * Creates a fresh ViewHolder on each call and fills it from the inflated view. The pick button
     * is reset to its initial status and sends its clicks to this view's onClick, where its id is
     * matched.
     */
    private void bindViews(View v) {
        this.holder = new ViewHolder();
        this.holder.shopNameView = ((TextView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_shopname));
        this.holder.coverImageView = ((ImageView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_type));
        this.holder.priceView = ((TextView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_price));
        this.holder.takenStatusView = ((TextView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_pick_type));
        this.holder.takeEndWarningView = ((TextView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_limit));
        this.holder.couponLeftView = ((TextView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_ecoupon_left));
        this.holder.dividerView = v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_root);
        ((ViewHolder) this.holder).pickButton = (EcouponStatusTextView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_common_pick_and_share);
        ((ViewHolder) this.holder).pickButton.setStatusInit();

        ((ViewHolder) this.holder).pickButton.setOnClickListener(this);
    }

    @Override
    protected final void showMemberStatus(ECouponMemberECouponStatusList eCouponMemberECouponStatusList) {
        this.typeHelper.isRegularType(this.couponDetail.TypeDef);
        updateBannerStatus(eCouponMemberECouponStatusList);
    }

    /**
     * When the member already has a normal coupon, the taken-status text is made visible and the
     * button shows already-picked. For a first-download coupon the picked flag is also saved, and
     * commit writes it synchronously, so a later updateBannerState reads the new value.
     */
    private void updateBannerStatus(ECouponMemberECouponStatusList memberStatus) {
        if (memberStatus.HasNormalCoupon)
        {
            ((ViewHolder) this.holder).takenStatusView.setVisibility(0);
            ((ViewHolder) this.holder).pickButton.setStatusYouAlreadyPick();

            // TypeDef is lower-cased before comparing, so "FirstDownload" and "firstdownload" both
            // match, and a null TypeDef throws NullPointerException.
            if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
                ECouponPreferences couponPreferences = new ECouponPreferences(getContext());
                SharedPreferences.Editor editor = couponPreferences.prefs.edit();
                editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
                editor.commit();
            }
        } else {
            showNotTakenStatus();
        }
    }

    @Override
    public final void showNotTakenStatus()
    {
        // Code-type coupons return early and leave the button as it is. Other types are checked in
        // order, and any match goes to updateBannerState; a type that matches none changes
        // nothing.
        if (this.couponDetail.TypeDef.toLowerCase().equals("code")) {
            return;
        }
        else if (ECouponTypeChecker.isAutoIssuedType(this.couponDetail.TypeDef)) {
            updateBannerState();
        } else if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
            updateBannerState();
        } else if (this.typeHelper.isRegularType(this.couponDetail.TypeDef)) {
            updateBannerState();
        }
    }

    private void updateBannerState()
    {
        boolean isCouponEmpty;
        // A CouponTotalCount of zero marks the coupon out of stock and returns before bannerType
        // is assigned, so bannerType keeps its previous value.
        if (this.couponDetail.CouponTotalCount == 0) {
            isCouponEmpty = true;
        } else {
            isCouponEmpty = false;
        }
        if (isCouponEmpty)
        {
            ((ViewHolder) this.holder).pickButton.setStatusOutOfStock();
            ((ViewHolder) this.holder).takenStatusView.setVisibility(4);
            return;
        }

        ECouponPreferences couponPreferences;
        // A first-download coupon shows drawout only while the picked flag is unset and
        // isWithinCouponPeriod accepts the register time. Example: flag false and inside the
        // period gives drawout; flag true, or outside the period, gives invalid qualification.
        if (this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
            this.bannerType = ECouponListEvent.BannerType.FirstDownload;
            couponPreferences = new ECouponPreferences(getContext());
            if (!couponPreferences.prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false))
            {
                // AppVersionTracker.instance is created lazily here if nothing else has set it
                // yet.
                if (AppVersionTracker.instance == null) {
                    AppVersionTracker.instance = new AppVersionTracker();
                }
                if (PushIntentHandler.isWithinCouponPeriod(AppVersionTracker.instance.getRegisterTime(), this.couponDetail))
                {
                    ((ViewHolder) this.holder).pickButton.setStatusDrawout(buildDrawoutText());
                    ((ViewHolder) this.holder).takenStatusView.setVisibility(4);
                }
                else
                {
                    ((ViewHolder) this.holder).pickButton.setStatusInvalidateQualification();
                    ((ViewHolder) this.holder).takenStatusView.setVisibility(4);
                }
            } else {
                ((ViewHolder) this.holder).pickButton.setStatusInvalidateQualification();
                ((ViewHolder) this.holder).takenStatusView.setVisibility(4);
            }
        } else {
            ((ViewHolder) this.holder).pickButton.setStatusDrawout(buildDrawoutText());
            ((ViewHolder) this.holder).takenStatusView.setVisibility(4);
            // Every non-first-download type with stock shows drawout and is tagged DontHaveDrawOut
            // for the click event.
            this.bannerType = ECouponListEvent.BannerType.DontHaveDrawOut;
        }
    }

    /**
     * Label is the ecoupon_i_want_get_ecoupon string prefixed to an empty PlainText, with an icon
     * attached. The icon's bounds are set first to 10 by 17 sp converted to pixels, so its size is
     * fixed before IconSpanText builds the text.
     */
    private CharSequence buildDrawoutText() {
        PrefixedText textBuilder = new PrefixedText(getContext().getString(com.torlanix.shop.s001042.R.string.ecoupon_i_want_get_ecoupon), new PlainText(""));
        Drawable drawoutIcon = getResources().getDrawable(com.torlanix.shop.s001042.R.drawable.icon_ecoupon_arror);
        drawoutIcon.setBounds(0, 0, UiHelper.spToPx(10), UiHelper.spToPx(17));
        IconSpanText icon = new IconSpanText(drawoutIcon, textBuilder);
        return icon.build();
    }

    /**
     * Base click handling runs first. Clicks on the pick button or the no-coupon container then
     * post an event carrying the current bannerType, which may be null, and the coupon detail.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if ((view.getId() == com.torlanix.shop.s001042.R.id.ecoupon_common_pick_and_share)
                || (view.getId() == com.torlanix.shop.s001042.R.id.ecoupon_common_nocoupon_container))
        {
            ECouponListEvent eCouponListEvent = new ECouponListEvent();
            eCouponListEvent.setBannerType(bannerType);
            eCouponListEvent.setDetail(this.couponDetail);
            EventBus.getInstance().post(eCouponListEvent);
        }
    }

    /**
     * Extends the base holder with the pick button, and the constructor records the enclosing
     * banner view in outer.
     */
    public final class ViewHolder
        extends ECouponItemView.ECouponViewHolder
    {
        public ViewHolder()
        {
            super();
            outer = EcouponBannerView.this;
        }

        public EcouponStatusTextView pickButton;
        private EcouponBannerView outer;
    }
}
