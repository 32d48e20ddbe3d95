/*
 * Fills the header section of a product page: prices, title, image page counter, promotion tags,
 * instalment and on-sale notes, feature bullets, shipping and SKU rows, the sold-count strip and
 * payment icons. The constructor looks up every view once and primes the counter handler.
 * createHolder then attaches the shared gallery adapter, and bindData redraws all sections from a
 * ProductPlusActivity.SalePageInfo. IndicatorFadeHandler owns the counter's fade, which
 * createHolder and the bar callbacks drive through messages 0 and 1. The context must be a
 * ProductPlusActivity, because several steps cast it.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SalePageViewHolder extends BaseViewHolder implements View.OnCreateContextMenuListener, ProductPlusActivity.BarVisibilityListener
{
    private TextView suggestPriceView;
    private TextView priceView;
    private TextView titleView;
    private TextView zeroInterestView;
    private TextView onSaleLabel;
    private ImageButton fbShareButton;
    private LinearLayout featureLayout;
    private LinearLayout productInfoLayout;
    private FlashTextView alreadySoldView;
    private FavoriteToggle starView;

    /**
     * The last bound prices; when a bind carries no price data, these keep the previous bind's
     * values, or zero before any bind.
     */
    private int suggestPrice;
    private int price;
    private String title;

    /**
     * Uses the looper of the thread that constructs the holder, as the no-argument Handler
     * constructor does.
     */
    IndicatorFadeHandler handler = new IndicatorFadeHandler();

    /**
     * Message 0 starts a delayed fade of indicatorView, and message 1 cancels it and shows the
     * view fully; indicatorView must be set before either message is handled.
     */
    static final class IndicatorFadeHandler extends Handler
    {
        private ObjectAnimator fadeAnimator;
        TextView indicatorView;

        private IndicatorFadeHandler()
        {
        }

        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
            // Any fade in flight is cancelled first so that two animators never drive alpha at
            // once; the new fade then waits 3000 ms and goes from 1 to 0 over 500 ms, so the
            // counter is gone 3.5 s after the message.
            case 0:
                if (fadeAnimator != null)
                    fadeAnimator.cancel();

                fadeAnimator = ObjectAnimator.ofFloat(indicatorView, "alpha", 1f, 0f);
                fadeAnimator.setStartDelay(3000);
                fadeAnimator.setDuration(500);
                fadeAnimator.start();
                break;

            // Stops a pending or running fade and pins the counter at full opacity.
            case 1:
                if (fadeAnimator != null)
                    fadeAnimator.cancel();

                indicatorView.setAlpha(1f);
                break;

            default:
                break;
            }
        }
    }

    private TextView featureLabel;
    private DotIndicatorFlipper bannerFlipper;
    private LinearLayout bannerLayout;

    private LinearLayout deliverLayout;

    private ImageView creditInstallmentImage, creditPayImage, familyImage, sevenElevenImage, zeroPercentImage;
    private SalePage salePage;
    private View scrollHeaderView;
    /**
     * Holds the salePageId from the last bind.
     */
    int selectedTab;
    /**
     * 主圖 Pager
     */
    ViewPager imagesPager;
    /**
     * 主圖頁碼 indicator
     */
    TextView imageIndicator;

    /**
     * Looks up each child view once; all the ids must exist in the layout, because most of the
     * views are used right away for listeners and styling.
     */
    public SalePageViewHolder(Context c, View v)
    {
        super(c, v);
        imagesPager = (ViewPager) v.findViewById(R.id.product_salepage_images_pager);
        imageIndicator = (TextView) v.findViewById(R.id.product_info_images_pager_indicator);
        suggestPriceView = (TextView) v.findViewById(R.id.product_salepage_suggest_price);
        priceView = (TextView) v.findViewById(R.id.product_salepage_price);
        titleView = (TextView) v.findViewById(R.id.product_salepage_title);
        zeroInterestView = (TextView) v.findViewById(R.id.product_salepage_zerointerest);
        onSaleLabel = (TextView) v.findViewById(R.id.product_info_onsale_label);
        bannerFlipper = (DotIndicatorFlipper) v.findViewById(R.id.banner_flipper);
        fbShareButton = (ImageButton) v.findViewById(R.id.product_salepage_fb_share);
        alreadySoldView = (FlashTextView) v.findViewById(R.id.product_already_sold);
        featureLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_feature_layout);
        productInfoLayout = (LinearLayout) v.findViewById(R.id.product_salepage_product_info_layout);
        starView = (FavoriteToggle) v.findViewById(R.id.product_salepage_star);
        // The share button registers for a context menu and also gets a click listener that
        // receives this holder.
        fbShareButton.setOnCreateContextMenuListener(this);
        fbShareButton.setOnClickListener(new ContextMenuClickListener2(this));

        deliverLayout = (LinearLayout) v.findViewById(R.id.id_relative_deliver);
        deliverLayout.setOnClickListener(new ProductPlusLaunchListener(this));

        // The indicator is assigned before posting because the message is handled later on the
        // looper and handleMessage dereferences indicatorView; message 1 keeps the counter visible
        // until the gallery is attached.
        handler.indicatorView = imageIndicator;
        handler.sendEmptyMessage(1);
        scrollHeaderView = v.findViewById(R.id.product_salepage_scollview_headerview);

        creditInstallmentImage = (ImageView) v.findViewById(R.id.id_img_deliver_credit_installment);
        creditPayImage = (ImageView) v.findViewById(R.id.id_img_deliver_credit_pay);
        familyImage = (ImageView) v.findViewById(R.id.id_img_deliver_family);
        sevenElevenImage = (ImageView) v.findViewById(R.id.id_img_deliver_seven_eleven);
        zeroPercentImage = (ImageView) v.findViewById(R.id.id_img_deliver_credit_zeropercent);

        featureLabel = (TextView) v.findViewById(R.id.id_tv_product_feature_label);

        bannerLayout = (LinearLayout)v.findViewById(R.id.product_salepage_product_info_banner_layout);

        // The suggested price stays struck through for the holder's whole life; bindData only
        // toggles its visibility.
        UiHelper.setStrikeThrough(suggestPriceView);
    }

    /**
     * Does nothing when the pager view is absent from the layout.
     */
    public final void setCurrentPage(final int idx)
    {
        if (imagesPager != null)
            imagesPager.setCurrentItem(idx);
    }

    /**
     * Inflates the share-type choices into the menu; the context must be a ProductPlusActivity or
     * the cast throws.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        ((ProductPlusActivity)context).getMenuInflater().inflate(R.menu.salepage_share_type, menu);
    }

    /**
     * Redraws every section from a ProductPlusActivity.SalePageInfo. salePage, its data,
     * StatusDef, ShortDescription, MajorList and PayTypeDefList are dereferenced without checks,
     * and the pager adapter must already be set by createHolder.
     */
    @Override
    public final void bindData(Object data, int pos)
    {
        // A null item leaves the previous content on screen.
        if (data == null)
            return;

        ProductPlusActivity.SalePageInfo info = (ProductPlusActivity.SalePageInfo) data;
        if (info.price != null)
        {
            suggestPrice = info.price.SuggestPrice;
            price = info.price.Price;
        }

        salePage = info.salePage;
        title = salePage.data.Title;
        selectedTab = info.salePageId;

        // Clamps the pager position to the last image. For example, position 4 with 3 images gives
        // index 2 and the text "3/N", where N is the adapter's page count rather than the image
        // count; an empty image list gives index -1 and "0/N".
        int topIndicatorIdx = imagesPager.getCurrentItem();
        if (topIndicatorIdx >= salePage.data.ImageList.size())
        {
            topIndicatorIdx = salePage.data.ImageList.size() - 1;
        }
        String processString = (topIndicatorIdx + 1) + "/" + imagesPager.getAdapter().getCount();

        imageIndicator.setText(processString);

        titleView.setText(TextHelper.emptyIfBlank(salePage.data.Title));

        float suggestString = suggestPrice;
        suggestPriceView.setText(TorlaNixApp.getAppResources().getString(
                R.string.product_salepage_suggest_price)
                + TextHelper.formatDecimal(suggestString));
        priceView.setText("$" + TextHelper.formatDecimal(price));
        // Hides the struck price when it equals the selling price: 500 and 500 show one price,
        // while 800 and 500 show both.
        if (suggestPrice == price)
            suggestPriceView.setVisibility(View.GONE);
        else
            suggestPriceView.setVisibility(View.VISIBLE);

        Boolean isShowPromotionTag = false;
        SalePageData salePageData = salePage.data;
        // Because && binds tighter than ||, tags show when there is at least one promotion, or
        // when the first e-coupon group holds at least one coupon; coupon groups after the first
        // are not checked.
        if (salePageData.Promotions != null && salePageData.Promotions.size() > 0
                || salePageData.ECoupons != null && salePageData.ECoupons.size() > 0 && salePageData.ECoupons.get(0).ECouponList != null
                && salePageData.ECoupons.get(0).ECouponList.size() > 0)
        {
            isShowPromotionTag = true;
        }
        if (isShowPromotionTag) {
            // Tags are built only into an empty flipper, so rebinding the same holder does not
            // stack duplicates; the flipper is also handed the activity's R.id.pager ViewPager.
            if (bannerFlipper.getChildCount() == 0) {
                new ShopPromotionTagsBuilder().showSalePageTags(bannerFlipper, salePage.data, (ProductPlusActivity)context);
                bannerFlipper.setParentViewPager((ViewPager) ((ProductPlusActivity)context).findViewById(R.id.pager));
                bannerFlipper.setVisibility(View.VISIBLE);

                // Flipping starts only with two or more tags, so a single tag stays still.
                if (!bannerFlipper.isFlipping() && bannerFlipper.getChildCount() > 1)
                    bannerFlipper.startFlipping();
            }
        } else {
            bannerFlipper.setVisibility(View.GONE);
        }

        // 分期資訊
        if (salePage.data.ServiceInfoList != null && salePage.data.ServiceInfoList.size() > 0)
        {
            zeroInterestView.setText(salePage.data.ServiceInfoList.get(0));
            zeroInterestView.setVisibility(View.VISIBLE);
        }
        else
        {
            zeroInterestView.setVisibility(View.GONE);
        }
        // 開賣時間
        if (salePage.data.StatusDef.equals(SalePageStatus.NoStart.name()))
        {
            // Applies only to a sale that has not started, and SellingStartDateTime must be
            // non-null. The regex takes the millis inside "/Date(...)"; for example, "/Date(0)/"
            // gives 0 ms, which is formatted in the device's default time zone. If there is no
            // match, the label is left as it was.
            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            Pattern p = Pattern.compile("/Date\\((\\d+)\\)");
            Matcher m = p.matcher(salePage.data.SellingStartDateTime);
            if (m.find())
            {
                String date = m.group(1);
                Date d = new Date(Long.parseLong(date));
                String datetime = formatter.format(d);

                datetime = String.format(context.getString(R.string.product_onsale_title, datetime));
                onSaleLabel.setText(datetime);
                // Size unit 2 is TypedValue.COMPLEX_UNIT_SP, so this call and the other
                // setTextSize(2, 13) calls set 13 sp.
                onSaleLabel.setTextSize(2, 13);
                onSaleLabel.setVisibility(View.VISIBLE);
            }
        }
        starView.setMode(0);
        starView.setId(info.salePageId);

        // Turns an HTML bullet list into plain lines by stripping the list and item openers and
        // then splitting on item closers. For example, "<ul><li>A</li><li>B</li></ul>" becomes
        // "A</li>B</li>" and then ["A","B"], because split drops trailing empty pieces; any other
        // tags stay in the text.
        String fitterString = salePage.data.ShortDescription;
        fitterString = fitterString.replace("<ul>", "");
        fitterString = fitterString.replace("</ul>", "");
        fitterString = fitterString.replace("<li>", "");
        String[] productFeature = fitterString.split("</li>");

        featureLayout.removeAllViews();
        // count is both the insert index and the number of non-empty features; empty pieces, such
        // as the text between two adjacent closers, are skipped.
        int count = 0;
        for (int i = 0; i < productFeature.length; i++)
        {
            if (productFeature[i].length() > 0)
            {
                View productFeatureTextView = LayoutInflater.from(context).inflate(R.layout.textview_with_dot,
                        null);
                TextView textContent = (TextView) productFeatureTextView.findViewById(R.id.text_content);
                textContent.setText(productFeature[i]);
                textContent.setTextColor(0xFF333333);
                textContent.setTextSize(2, 13);
                featureLayout.addView(productFeatureTextView, count);
                count++;
            }
        }

        if (count > 0)
        {
            featureLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            featureLabel.setVisibility(View.GONE);
        }

        // Rows are rebuilt on each bind, and one LayoutParams with an 8 dp top margin is shared by
        // every row added below, shipping and SKU alike.
        productInfoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int topPadding = UiHelper.dpToPx(8f);
        layoutParams.setMargins(0, topPadding, 0, 0);

        // The shipping row comes from the first MajorList entry only. ShippingTypeDef 1 adds
        // nothing, and a value other than 2, 3 or 4 also adds nothing, though the row view is
        // still inflated.
        if (salePage.data.MajorList.size() > 0)
        {
            if (salePage.data.MajorList.get(0).ShippingTypeDef != 1)
            {
                View productInfoText = LayoutInflater.from(context)
                        .inflate(R.layout.product_salepage_product_info, null);
                TextView infoTitle = (TextView) productInfoText
                        .findViewById(R.id.product_salepage_product_info_title);
                infoTitle.setText(context.getString(R.string.product_salepage_shipping_title));
                infoTitle.setTextSize(2, 13);
                infoTitle.setTextColor(0xff000000);
                UiHelper.setBoldText((TextView) productInfoText
                        .findViewById(R.id.product_salepage_product_info_title));

                TextView infoDescription = (TextView) productInfoText
                        .findViewById(R.id.product_salepage_product_info_content);

                infoDescription.setTextColor(0xff333333);
                infoDescription.setTextSize(2, 13);
                infoDescription.setLayoutParams(layoutParams);

                switch (salePage.data.MajorList.get(0).ShippingTypeDef)
                {
                case 4:
                    infoDescription.setText(R.string.salepage_shippingType_4);
                    productInfoLayout.addView(productInfoText, productInfoLayout.getChildCount(), layoutParams);
                    break;
                // ShippingDate is cut from index 6 to two characters before the end:
                // "/Date(1500)/" has length 12, so substring(6, 10) gives "1500"; any other shape
                // throws in substring or parseLong.
                case 2:
                    DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                    // ShippingDate has the form /Date(millis)/
                    String strDate = salePage.data.MajorList.get(0).ShippingDate.substring(6,
                            (salePage.data.MajorList.get(0).ShippingDate.length() - 2));
                    Date d = new Date(Long.parseLong(strDate));
                    infoDescription.setText(context.getString(R.string.salepage_shippingType_2,
                            formatter.format(d)));
                    productInfoLayout.addView(productInfoText, productInfoLayout.getChildCount(), layoutParams);
                    break;

                // The waiting days fill the resource's format argument.
                case 3:
                    infoDescription.setText(context.getString(R.string.salepage_shippingType_3, salePage.data.MajorList
                            .get(0).ShippingWaitingDays));
                    productInfoLayout.addView(productInfoText, productInfoLayout.getChildCount(), layoutParams);
                    break;
                default:
                    break;
                }
            }

        }

        // With neither flag set, only the spacer section shows. Otherwise the text section and line
        // show. The order-list flag wins over the sold-quantity flag for colour and click
        // handling.
        FlashTextView soldView = alreadySoldView;
        SalePageData soldData = salePage.data;
        if (!soldData.IsShowTradesOrderList && !soldData.IsShowSoldQty)
        {
            soldView.sectionView.setVisibility(View.VISIBLE);
            soldView.flashTextSection.setVisibility(View.GONE);
            soldView.lineImage.setVisibility(View.GONE);
        }
        else
        {
            soldView.leftText.setVisibility(View.VISIBLE);
            if (soldData.IsShowTradesOrderList)
            {
                soldView.leftText.setTextColor(Color.parseColor("#ff9933"));
                soldView.setOnClickListener(new TradesOrderClickListener(soldView, soldData));
            }
            else
            {
                soldView.leftText.setTextColor(Color.parseColor("#b2b2b2"));
            }
            soldView.sectionView.setVisibility(View.GONE);
            soldView.flashTextSection.setVisibility(View.VISIBLE);
            soldView.lineImage.setVisibility(View.VISIBLE);
        }
        // The left text follows the same precedence: the order-list label first, otherwise SoldQty
        // (for example 12) formatted into the sold-count resource; with neither flag set, the text
        // is left unchanged.
        if (soldData.IsShowTradesOrderList)
        {
            soldView.setLeftText(soldView.getContext().getString(R.string.flash_buy_list));
        }
        else if (soldData.IsShowSoldQty)
        {
            soldView.setLeftText(String.format(soldView.getContext().getString(R.string.product_already_sold),
                    Integer.valueOf(soldData.SoldQty)));
        }

        // SKU rows go after any shipping row, and itemCount advances by one per row so the rows
        // keep list order.
        int itemCount = productInfoLayout.getChildCount();
        // Runs only when HasSKU is set, adding one title and description row per SKU across every
        // MajorList entry. For example, entries with 3 and 2 SKUs give 5 rows; each SKUList must
        // be non-null.
        if (salePage.data.HasSKU)
            for (int i = 0; i < salePage.data.MajorList.size(); i++)
            {
                ArrayList<SKUData> skuList = salePage.data.MajorList.get(i).SKUList;
                for (int j = 0; j < skuList.size(); j++)
                {
                    View productInfoText = LayoutInflater.from(context).inflate(
                            R.layout.product_salepage_product_info, null);
                    TextView infoTitle = (TextView) productInfoText
                            .findViewById(R.id.product_salepage_product_info_title);
                    infoTitle.setText(skuList.get(j).Title);
                    infoTitle.setTextSize(2, 13);
                    infoTitle.setTextColor(0xff000000);
                    UiHelper.setBoldText(infoTitle);

                    TextView infoDescription = (TextView) productInfoText
                            .findViewById(R.id.product_salepage_product_info_content);
                    infoDescription.setText(skuList.get(j).DisplayPropertyName);

                    infoDescription.setTextColor(0xff333333);
                    infoDescription.setTextSize(2, 13);
                    infoDescription.setLayoutParams(layoutParams);
                    productInfoLayout.addView(productInfoText, itemCount++, layoutParams);
                }
            }

        // Template titles are rebuilt on each bind as one dotted row per template with a non-null
        // Title; a null or empty list leaves the layout empty.
        bannerLayout.removeAllViews();
        if (info.layoutTemplates!=null && info.layoutTemplates.size()>0) {
            for (LayoutTemplateData layoutTemplateData : info.layoutTemplates) {
                if (layoutTemplateData.Title!=null) {
                    View productBannerTextView = LayoutInflater.from(context).inflate(R.layout.textview_with_dot,
                            null);
                    TextView textContent = (TextView) productBannerTextView.findViewById(R.id.text_content);
                    textContent.setText(layoutTemplateData.Title);
                    bannerLayout.addView(productBannerTextView);
                }
            }
        }

        updatePayIcons(salePage.data);

    }

    /**
     * Takes the gallery adapter from the ProductPlusAdapter.ProductPlusConfig passed as data, so
     * data must be that type.
     */
    @Override
    public final BaseViewHolder createHolder(ViewGroup parent,
            int newViewType, Object data)
    {
        imageAdapter = ((ProductPlusAdapter.ProductPlusConfig)data).adapter;

        if (imagesPager != null)
        {
            // 再次點擊相同商品進入 viewpager 已設置 adapter, 無需更動
            if (imagesPager.getAdapter() == null)
            {
                // On first attach only, clears stray children, sets the adapter and page listener,
                // then posts message 0 so the counter fades 3.5 s later.
                imagesPager.removeAllViews();
                imagesPager.setAdapter(imageAdapter);
                imagesPager.setOnPageChangeListener(new PageIndicatorListener2(this));
                handler.sendEmptyMessage(0);
                imageAdapter.notifyDataSetChanged();
            }
        }

        return super.createHolder(parent, newViewType, data);
    }

    /**
     * The list's scroll listener must be a ProductPlusActivity.ToolbarScrollListener; it gets the
     * header view, and this holder becomes its barListener.
     */
    @Override
    public final void setRecyclerView(ScrollRecyclerView rv)
    {
        super.setRecyclerView(rv);
        ((ProductPlusActivity.ToolbarScrollListener) rv.scrollListener).headerView = scrollHeaderView;
        ((ProductPlusActivity.ToolbarScrollListener) rv.scrollListener).barListener = this;
    }

    /**
     * Taken from the latest createHolder call; the pager adopts it only when the pager has no
     * adapter yet.
     */
    private ProductPlusAdapter.GalleryPagerAdapter imageAdapter;

    /**
     * Shows the delivery and payment strip, then switches on one icon per recognised pay type
     * name. Icons are only ever set visible here, and PayTypeDefList must be non-null.
     */
    private void updatePayIcons(SalePageData salePageData)
    {
        if (salePageData == null)
        {
            deliverLayout.setVisibility(View.GONE);
        }
        else
        {
            deliverLayout.setVisibility(View.VISIBLE);
        }

        final int paySize = salePageData.PayTypeDefList.size();

        if (paySize > 0)
            for (int i = 0; i < paySize; i++)
            {
                String payType = salePageData.PayTypeDefList.get(i);

                if (payType.equals(PaymentType2.CreditCardInstallment.name()))
                {
                    // Each instalment plan sets an icon: plans with interest show the instalment
                    // icon and interest-free plans show the zero-percent icon, so a mix shows
                    // both; InstallmentList must be non-null when this pay type is present.
                    for (InstallmentShopInstallmentList installmentList : salePageData.InstallmentList)
                    {
                        if (installmentList.HasInterest)
                        {
                            creditInstallmentImage.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            zeroPercentImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if (payType.equals(PaymentType2.Family.name()))
                {
                    familyImage.setVisibility(View.VISIBLE);
                }
                else if (payType.equals(PaymentType2.CreditCardOnce.name()))
                {
                    creditPayImage.setVisibility(View.VISIBLE);
                }
                else if (payType.equals(StoreType.SevenEleven.name()))
                {
                    sevenElevenImage.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * Message 1 cancels any fade and shows the page counter at full opacity.
     */
    @Override
    public final void hideBars()
    {
        handler.sendEmptyMessage(1);
    }

    /**
     * Message 0 fades the page counter out, starting 3 s later and lasting 0.5 s.
     */
    @Override
    public final void showBars()
    {
        handler.sendEmptyMessage(0);
    }
}
