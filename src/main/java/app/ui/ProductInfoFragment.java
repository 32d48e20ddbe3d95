/*
 * Shows one product sale page inside a fragment. The sale-page id comes from the fragment
 * arguments, onResume issues a cached sale-page request, and onRequestFinished routes each
 * finished result by its request type. The sale-page result is stored in salePage and posted on
 * the event bus. It then triggers further requests and is drawn by showSalePage into the image
 * pager, text lists, info rows, spec table, shop strip, banner and on-sale label. Price, hot-sale
 * and banner-name results each fill their own views, and the share context menu builds its content
 * from the stored salePage.
 */
package app.ui;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePagePrice;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.ProductSalePageEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View fields stay null until onCreateView has run, and the result handlers and showSalePage write
 * to them without null checks, so results are only usable once the view exists.
 */
public class ProductInfoFragment extends BaseRequestFragment {
    private final String logTag = getClass().getSimpleName();

    /**
     * Read from the fragment arguments in onCreate and used as the view id of the page's favourite
     * toggle; a missing key makes getInt yield 0.
     */
    private int salePageId;

    /**
     * Created in onCreate so onCreateView can attach it to imagesPager; showSalePage refills it
     * with each sale-page result.
     */
    ImagePagerAdapter pagerAdapter;
    /**
     * showSalePage writes the current image position here as "position/total".
     */
    TextView imageIndicator;

    /**
     * Activity inflater captured in onCreate and used for every row and for the pager pages inside
     * ImagePagerAdapter.
     */
    private LayoutInflater inflater;

    private ViewPager imagesPager;
    private TextView titleView;
    private TextView suggestPriceView;
    private TextView priceView;
    private LinearLayout salesInfoLayout;
    private LinearLayout productInfoLayout;
    private LinearLayout specLayout;
    private LinearLayout featureLayout;
    private TextView specTitleView;
    private GridLayout hotsaleContainer;
    private TextView hotsaleTitleView;

    private MemberZoneTextView alreadySoldView;
    private TextView zeroInterestView;
    private LinearLayout bannerLayout;
    private DotIndicatorFlipper bannerFlipper;

    private TextView shopNameView;
    private ImageView shopLogoView;
    private ImageButton shopHomeButton;
    private ImageButton shopServiceButton;

    /**
     * Both stay 0 until a price result arrives; showSalePage renders whatever values are held when
     * it runs, and the price handler rewrites the same two views later.
     */
    private int price;
    private int suggestPrice;

    private TextView onSaleLabel;
    /**
     * Last sale-page result. It is assigned before showSalePage runs, which reads its
     * SellingStartDateTime, and it is handed to shareHelper when a share item is chosen.
     */
    SalePage salePage;

    /**
     * Turns the current salePage into the four kinds of share content used by
     * onContextItemSelected.
     */
    private ShopLinkFactory.AlternateLink shareHelper;

    /**
     * Title from the last sale-page result, so a view recreated later shows it at once in
     * onCreateView.
     */
    private String title;

    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One listener is shared by every hot-sale cell, and each cell's tag carries its own
     * SalePageShort.
     */
    private SalePageClickListener2 itemClickListener = new SalePageClickListener2(this);

    /**
     * Builds the adapter and share helper before any view exists, so onCreateView can attach the
     * adapter straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.pagerAdapter = new ImagePagerAdapter();
        this.shareHelper = new ShopLinkFactory.AlternateLink();

        this.inflater = LayoutInflater.from(getActivity());
        this.salePageId = getArguments().getInt("com.torlanix.product.extra.salePageId");
    }

    /**
     * Inflates the layout, wires the parallax header, image pager, favourite toggle and share
     * button, and caches every view the result handlers use. The shop strip is inflated only when
     * UiHelper.isZero(1042) holds. NewApi is suppressed because both layout-transition calls sit
     * behind explicit SDK checks.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.product_info, container, false);

        this.bannerFlipper = (DotIndicatorFlipper) fragmentView
                .findViewById(R.id.product_banner_flipper);

        View header = fragmentView.findViewById(R.id.product_salepage_scollview_headerview);
        ParallaxScrollView parallaxScollview = (ParallaxScrollView)
                fragmentView.findViewById(R.id.product_salepage_parallaxScollview);
        parallaxScollview.setHeaderView(header);

        alreadySoldView = (MemberZoneTextView) fragmentView.findViewById(R.id.product_already_sold);
        imageIndicator = (TextView) fragmentView
                .findViewById(R.id.product_info_images_pager_indicator);
        imagesPager = (ViewPager) fragmentView.findViewById(R.id.product_salepage_images_pager);
        // The adapter may still be empty here; setData later calls notifyDataSetChanged to fill
        // the pager.
        imagesPager.setAdapter(pagerAdapter);
        imagesPager.setOnPageChangeListener(new PageIndicatorListener(this));

        onSaleLabel = (TextView) fragmentView.findViewById(R.id.product_info_onsale_label);

        FavoriteToggle favCheckbox = (FavoriteToggle) fragmentView
                .findViewById(R.id.product_salepage_star);
        favCheckbox.setMode(0);
        // The toggle's view id is replaced by the sale-page id, so a lookup with its layout id no
        // longer finds it after this line.
        favCheckbox.setId(this.salePageId);

        titleView = (TextView) fragmentView.findViewById(R.id.product_salepage_title);
        // title is null on first creation and set after a sale-page result, so a view rebuilt
        // later starts with the previous title before new data arrives.
        titleView.setText(title);

        UiHelper.setBoldText(titleView);

        suggestPriceView = (TextView) fragmentView
                .findViewById(R.id.product_salepage_suggest_price);
        // The suggested price is drawn struck through, next to the selling price.
        UiHelper.setStrikeThrough(suggestPriceView);

        priceView = (TextView) fragmentView.findViewById(R.id.product_salepage_price);
        salesInfoLayout = (LinearLayout) fragmentView
                .findViewById(R.id.product_salepage_product_salesinfo_layout);
        bannerLayout = (LinearLayout) fragmentView
                .findViewById(R.id.product_salepage_product_info_banner_layout);
        productInfoLayout = (LinearLayout) fragmentView
                .findViewById(R.id.product_salepage_product_info_layout);
        featureLayout = (LinearLayout) fragmentView
                .findViewById(R.id.product_salepage_product_feature_layout);
        specTitleView = (TextView) fragmentView
                .findViewById(R.id.product_salepage_product_spec_title);
        UiHelper.setBoldText(specTitleView);
        specLayout = (LinearLayout) fragmentView
                .findViewById(R.id.product_salepage_product_spec_layout);

        hotsaleTitleView = (TextView) fragmentView.findViewById(R.id.product_salepage_hotsale_title);
        hotsaleContainer = (GridLayout) fragmentView.findViewById(R.id.product_info_hotsale_container);

        // LayoutTransition animates the hot-sale cells that showHotList removes and adds; it is
        // applied only on API 13 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            hotsaleContainer.setLayoutTransition(new LayoutTransition());
        }

        zeroInterestView = (TextView) fragmentView.findViewById(R.id.product_salepage_zerointerest);

        ImageButton shareButton = (ImageButton) fragmentView
                .findViewById(R.id.product_salepage_fb_share);
        // The share button opens a context menu: onCreateContextMenu fills it and
        // onContextItemSelected handles the choice.
        registerForContextMenu(shareButton);
        shareButton.setOnClickListener(new ContextMenuClickListener(this));

        // Making the ViewStub visible inflates its layout into the hierarchy, which is why the
        // shop views can be found only after this call. Outside this branch the four shop fields
        // stay null, and showSalePage checks the same condition before using them.
        if (UiHelper.isZero(1042)) {
            ViewStub serviceBanner = (ViewStub) fragmentView
                    .findViewById(R.id.stub_salepage_shop_info);
            serviceBanner.setVisibility(View.VISIBLE);

            shopLogoView = (ImageView) fragmentView
                    .findViewById(R.id.salepage_shop_info_logo);
            shopNameView = (TextView) fragmentView
                    .findViewById(R.id.salepage_shop_info_name);
            shopHomeButton = (ImageButton) fragmentView
                    .findViewById(R.id.salepage_shop_info_home_btn);
            shopServiceButton = (ImageButton) fragmentView
                    .findViewById(R.id.salepage_shop_info_service_btn);

            // Background cleared and padding set to 10dp on the left, top and right, with none at
            // the bottom.
            hotsaleTitleView.setBackgroundResource(0);

            int hotsaleTitlePadding = UiHelper.dpToPx(10.0F);
            hotsaleTitleView.setPadding(hotsaleTitlePadding, hotsaleTitlePadding,
                    hotsaleTitlePadding, 0);
        }

        // CHANGING transitions are enabled on the root only from API 16. This relies on the root
        // layout already carrying a LayoutTransition, since getLayoutTransition returns null
        // otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            ((ViewGroup)fragmentView).getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }
        return fragmentView;
    }

    /**
     * A new sale-page request is issued on every resume, with memory caching turned on. The
     * product id is sent as a decimal string, for example 1234 becomes "1234".
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reads the id again from the arguments instead of the field; both come from the same key.
        int salePageId = getArguments().getInt("com.torlanix.product.extra.salePageId");

        // sale page request
        Request request = new Request(500);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
        handleRequest(request);
    }

    /**
     * Only request code 1 with RESULT_OK moves the pager; the page index extra defaults to 0 when
     * absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // page index picked in the image gallery
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            imagesPager.setCurrentItem(data.getIntExtra("resultExtraPageIndex", 0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Menu items come from salepage_share_type and are handled by onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.salepage_share_type, menu);
    }

    /**
     * Fragments in the same activity can receive each other's context-item selections, so this one
     * declines with false unless it is visible to the user.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (!getUserVisibleHint())
            return false;

        if (item != null) {
            // The payload is set before any create call, so each share uses the latest salePage.
            this.shareHelper.setPayload(salePage);
        }

        switch (item.getItemId()) {
            case R.id.share_fb:
                // Facebook share: title, description and URL are always set, and the image URL
                // only when it is not blank.
                ShareContent shareContent2 = this.shareHelper.createPrimary();

                ShareContentBuilder fbShare = new ShareContentBuilder(this);
                fbShare.contentBuilder.setContentTitle(shareContent2.getTitle());
                fbShare.contentBuilder.setContentDescription(shareContent2.getDescription());
                fbShare.contentBuilder.setContentUrl(Uri.parse(shareContent2.getUrl()));

                if (!TextHelper.isBlank(shareContent2.getImageUrl())) {
                    fbShare.contentBuilder.setImageUrl(Uri.parse(shareContent2.getImageUrl()));
                }

                fbShare.share();
                return true;
            // The line, SMS and mail items each take their text from a different factory method
            // and pass it to a FavoritePreferences helper together with the activity.
            case R.id.share_line:
                ShareContent3 lineShareContent = this.shareHelper.createSecondary();
                FavoritePreferences.shareLine(this.getActivity(), lineShareContent.getShareText());

                return true;
            case R.id.share_sms:
                ShareContent4 smsContent = this.shareHelper.createTertiary();
                FavoritePreferences.shareSms(this.getActivity(), smsContent.getShareText());
                return true;
            case R.id.share_mail:
                ShareEmailContent emailContent = this.shareHelper.createQuaternary();
                FavoritePreferences.shareMail(
                        this.getActivity(),
                        emailContent.getSubject(),
                        emailContent.getBody(),
                        emailContent.getChooserTitle()
                );
                return true;
        }
        // Items that are not part of the share menu fall through to the superclass.
        return super.onContextItemSelected(item);
    }

    /**
     * Only results for requests still held in the inherited requests collection are handled. Each
     * one is removed first, so a second delivery of the same request is ignored.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (requests.contains(request)) {
            requests.remove(request);
        } else {
            // not issued by this fragment
            return;
        }

        switch (request.getRequestType()) {
            case 500: // sale page
                // The result is stored and posted on the event bus before the null check, so
                // listeners also see a sale page that has no data.
                SalePage data = (SalePage) resultData.getParcelable("com.torlanix.extra.salePage");
                this.salePage = data;
                EventBus.getInstance().post(new ProductSalePageEvent(this.salePage));
                if (data.data == null)
                    break;

                // With data present, three more requests follow: one built by AppHelper from the
                // id and shop category, the price request for the same id, and an ad request keyed
                // by "SpItemAd_ShopCategory_" plus the category, e.g. category 12 gives
                // "SpItemAd_ShopCategory_12".
                handleRequest(AppHelper.buildSalePageRequest(data.data.Id, data.data.ShopCategoryId));

                int salepageId = data.data.Id;
                // sale page price request
                Request salepagePriceRequest = new Request(503);
                salepagePriceRequest.setMemoryCacheEnabled(true);
                salepagePriceRequest.put("com.torlanix.extra.productId",
                        Integer.toString(salepageId));
                handleRequest(salepagePriceRequest);
                if (data.data != null) {
                    handleRequest(
                            AppHelper.buildAdRequest(
                                    "SpItemAd_ShopCategory_" + data.data.ShopCategoryId,
                                    (LayoutTemplateDataShort) null));
                }
                // title is stored before rendering so a recreated view can restore it;
                // showSalePage then reads this.salePage, which was assigned above.
                this.title = data.data.Title;
                showSalePage(data.data);

                break;
            case 503: // sale page price
                SalePagePrice priceData = (SalePagePrice) resultData
                        .getParcelable("com.torlanix.extra.salePagePrice");
                // A null price result leaves earlier prices in place. Otherwise these writes
                // overwrite the text showSalePage produced from the old field values, so it does
                // not matter whether the price or the sale page arrives first.
                if (priceData != null) {
                    this.suggestPrice = priceData.SuggestPrice;
                    this.price = priceData.Price;

                    suggestPriceView.setText(TorlaNixApp.getAppResources().getString(
                            R.string.product_salepage_suggest_price)
                            + TextHelper.formatDecimal((float) this.suggestPrice));
                    priceView.setText("$" + TextHelper.formatDecimal(this.price));
                }

                break;
            case 509: // hot sale list
                SalePageHotList hotlist = (SalePageHotList) resultData
                        .getParcelable("com.torlanix.extra.salePageHotList");
                // An empty hot list returns early and leaves the title and the grid as they were.
                if (hotlist.count <= 0)
                    return;

                hotsaleTitleView.setVisibility(View.VISIBLE);
                // hotlist.data is a list of groups, flattened in order into one list for the grid,
                // e.g. groups [a, b] and [c] give [a, b, c].
                ArrayList<SalePageShort> dataSet = new ArrayList<SalePageShort>();
                for (int i = 0, length = hotlist.data.size(); i < length; i++) {
                    dataSet.addAll(hotlist.data.get(i));
                }

                showHotList(dataSet);
                break;
            case 201: // banner names
                // Old banner rows are cleared first so each result replaces the previous one. A
                // null or empty list leaves the layout empty, and items without a Title are
                // skipped.
                this.bannerLayout.removeAllViews();
                ArrayList<LayoutTemplateData> dataNames = resultData
                        .getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                if (dataNames != null && dataNames.size() > 0) {
                    for (LayoutTemplateData item : dataNames) {
                        if (item.Title != null) {
                            View bannerItem = this.inflater.inflate(
                                    R.layout.textview_with_dot, null);
                            ((TextView) bannerItem.findViewById(R.id.text_content))
                                .setText(item.Title);
                            this.bannerLayout.addView(bannerItem);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Renders one sale page into the cached views in this order: gallery, title and prices,
     * sales-info bullets, info rows, sold count, SKU rows, feature bullets, spec table, shop
     * strip, promotion banner, service line and on-sale label. Each list container is cleared
     * before it is refilled, so a second call replaces earlier rows. The banner, zero-interest and
     * on-sale views are only ever shown here, never hidden.
     */
    private void showSalePage(final SalePageData data) {
        // update gallery
        pagerAdapter.setData(data.ImageList);
        int currentItem = imagesPager.getCurrentItem();

        // The pager may still point past the new list, so the shown position is clamped to the
        // last image. For example, a pager at index 4 with 3 images shows "3/3", and an empty list
        // shows "0/0". currentPage + 1 is added as a number before the string concatenation
        // because evaluation runs left to right.
        int currentPage = currentItem >= data.ImageList.size() ? data.ImageList.size() - 1
                : currentItem;
        imageIndicator.setText(currentPage + 1 + "/" + pagerAdapter.getCount());

        titleView.setText(data.Title);
        // These use the stored price fields, which are 0 until the price result has been handled.
        suggestPriceView.setText(TorlaNixApp.getAppResources().getString(
                R.string.product_salepage_suggest_price)
                + TextHelper.formatDecimal((float) this.suggestPrice));
        priceView.setText("$" + TextHelper.formatDecimal(this.price));

        // remove html tag
        String substituteForLeftTag = data.SubDescript.replace("<ul>", "");
        String substituteForRightTag = substituteForLeftTag.replace("</ul>", "");
        String substituteForLi = substituteForRightTag.replace("<li>", "");
        String[] descArray = substituteForLi.split("</li>");

        salesInfoLayout.removeAllViews();
        int j = 0;
        for (int i = 0; i < descArray.length; i++) {
            if (descArray[i].length() > 0) {
                View itemText = this.inflater.inflate(R.layout.textview_with_dot, null);
                ((TextView) itemText.findViewById(R.id.text_content)).setText(descArray[i]);
                // j counts only the rows actually added, so the rows keep source order without
                // gaps.
                salesInfoLayout.addView(itemText, j);
                j++;
            }
        }

        productInfoLayout.removeAllViews();

        // One params object with 10px top and bottom margins is shared by every info row.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, 10, 0, 10);

        // The first row always shows the sale-page id, placed at index 0.
        View salepageIdLayout = this.inflater.inflate(R.layout.product_salepage_product_info, null);
        ((TextView) salepageIdLayout.findViewById(R.id.product_salepage_product_info_title)).
                setText(getString(R.string.product_salepage_salepageid_title));
        UiHelper.setBoldText((TextView) salepageIdLayout.findViewById(R.id.product_salepage_product_info_title));

        ((TextView) salepageIdLayout.findViewById(R.id.product_salepage_product_info_content)).setText(data.Id + "");
        productInfoLayout.addView(salepageIdLayout, 0, lparams);

        // A shipping row is added only when the first major item's ShippingTypeDef is not 1.
        // Values 2, 3 and 4 each fill the content, and any other value leaves the inflated row
        // unused.
        if (data.MajorList.size() > 0 && data.MajorList.get(0).ShippingTypeDef != 1) {
            View shippingTypeLayout = this.inflater.inflate(R.layout.product_salepage_product_info, null);
            ((TextView) shippingTypeLayout.findViewById(R.id.product_salepage_product_info_title))
                    .setText(getString(R.string.product_salepage_shipping_title));
            UiHelper.setBoldText((TextView) shippingTypeLayout.findViewById(R.id.product_salepage_product_info_title));

            switch(data.MajorList.get(0).ShippingTypeDef) {
                case 2:
                    final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                    // ShippingDate is cut by fixed offsets: substring drops the first six
                    // characters and the last two, so "/Date(digits)/" leaves the digits. They are
                    // parsed as epoch milliseconds and formatted as yyyy/MM/dd in the device's
                    // default time zone.
                    long shippingDate = Long.parseLong(data.MajorList.get(0).ShippingDate.substring(6,
                            data.MajorList.get(0).ShippingDate.length()-2));
                    ((TextView) shippingTypeLayout.findViewById(R.id.product_salepage_product_info_content)).
                            setText(getString(R.string.salepage_shippingType_2, df.format(new Date(shippingDate))));
                    productInfoLayout.addView(shippingTypeLayout, productInfoLayout.getChildCount(), lparams);
                    break;
                case 3:
                    ((TextView) shippingTypeLayout.findViewById(R.id.product_salepage_product_info_content)).
                            setText(getString(R.string.salepage_shippingType_3, data.MajorList.get(0).ShippingWaitingDays));
                    productInfoLayout.addView(shippingTypeLayout, productInfoLayout.getChildCount(), lparams);
                    break;
                case 4:
                    ((TextView) shippingTypeLayout.findViewById(R.id.product_salepage_product_info_content)).
                            setText(R.string.salepage_shippingType_4);
                    productInfoLayout.addView(shippingTypeLayout, productInfoLayout.getChildCount(), lparams);
                    break;
            }

        }

        // Display SoldQty
        if (data.IsShowSoldQty) {
            alreadySoldView.setVisibility(View.VISIBLE);
            // The sold quantity is filled into the product_already_sold format and given to the
            // view through setTagName.
            alreadySoldView.setTagName(String.format(getString(R.string.product_already_sold), data.SoldQty));
        } else {
            alreadySoldView.setVisibility(View.GONE);
        }

        // SKU rows go after the id and shipping rows. childCount advances with each insert, so the
        // rows keep MajorList order and then SKUList order; with two existing rows, SKUs s1 and s2
        // land at indexes 2 and 3.
        int childCount = productInfoLayout.getChildCount();

        // SKU rows appear only when HasSKU is set, and every major item's SKUList is walked, not
        // only the first.
        if (data.HasSKU && data.MajorList.size() > 0) {
            for (int i = 0, majorSize = data.MajorList.size(); i < majorSize; i++) {
                ArrayList<SKUData> skuDataList = data.MajorList.get(i).SKUList;

                for (int j2 = 0, skuSize = skuDataList.size(); j2 < skuSize; j2++) {
                    View skuLayout = this.inflater.inflate(R.layout.product_salepage_product_info,
                            null);
                    ((TextView) skuLayout.findViewById(R.id.product_salepage_product_info_title))
                            .setText(skuDataList.get(j2).Title);
                    UiHelper.setBoldText((TextView) skuLayout
                            .findViewById(R.id.product_salepage_product_info_title));

                    ((TextView) skuLayout.findViewById(R.id.product_salepage_product_info_content))
                            .setText(skuDataList.get(j2).DisplayPropertyName);

                    productInfoLayout.addView(skuLayout,
                            childCount++, lparams);
                }
            }
        }

        // remove html tag
        substituteForLeftTag = data.ShortDescription.replace("<ul>", "");
        substituteForRightTag = substituteForLeftTag.replace("</ul>", "");
        substituteForLi = substituteForRightTag.replace("<li>", "");
        descArray = substituteForLi.split("</li>");

        // ShortDescription goes through the same tag stripping as SubDescript above and fills the
        // feature list.
        featureLayout.removeAllViews();
        int k = 0;
        for (int i = 0; i < descArray.length; i++) {
            if (descArray[i].length() > 0) {
                View itemText = this.inflater.inflate(R.layout.textview_with_dot, null);
                ((TextView) itemText.findViewById(R.id.text_content)).setText(descArray[i]);
                featureLayout.addView(itemText, k);
                k++;
            }
        }

        // With no non-key properties, both the spec list and its title are hidden; otherwise both
        // are made visible again, so a later result can switch between the two states.
        int len = data.NotKeyPropertyList.size();
        specLayout.removeAllViews();
        if (len == 0) {
            this.specLayout.setVisibility(View.GONE);
            this.specTitleView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < len; i++) {
                View specLayout = this.inflater.inflate(
                        R.layout.product_salepage_product_spec_tablerow, null);
                ((TextView) specLayout.findViewById(R.id.product_salepage_product_spec_title))
                        .setText(data.NotKeyPropertyList.get(i).Title);
                // ContentList values are joined with no separator, e.g. ["Red", "Blue"] gives
                // "RedBlue".
                String specContent = "";
                for (int j2 = 0; j2 < data.NotKeyPropertyList.get(i).ContentList.length; j2++) {
                    specContent = specContent + data.NotKeyPropertyList.get(i).ContentList[j2];
                }
                ((TextView) specLayout.findViewById(R.id.product_salepage_product_spec_content))
                        .setText(specContent);
                this.specLayout.addView(specLayout);
            }
            this.specLayout.setVisibility(View.VISIBLE);
            this.specTitleView.setVisibility(View.VISIBLE);
        }

        // This is the same condition under which onCreateView inflated the shop views. ShopIcon
        // gets "http:" prepended before loading, and both buttons get listeners bound to this
        // data.
        if (UiHelper.isZero(1042)) {
            shopNameView.setText(data.ShopName);

            imageLoader.displayImage("http:" + data.ShopIcon, shopLogoView);

            shopHomeButton.setOnClickListener(new SalePageShopClickListener(this, data));
            shopServiceButton.setOnClickListener(new ShopUrlClickListener2(this, data));
        }

        // banner
        if ((data.Promotions != null && data.Promotions.size() > 0) ||
                (data.ECoupons !=null && data.ECoupons.size() > 0) &&
                data.ECoupons.get(0).ECouponList != null && data.ECoupons.get(0).ECouponList.size() > 0) {
            // The banner is built when promotions are present, or when the first ECoupons entry
            // has a non-empty ECouponList. Because && binds tighter than ||, a non-empty
            // Promotions list alone is enough. The flipper is then given the activity's pager
            // view.
            ShopPromotionTagsBuilder builder = new ShopPromotionTagsBuilder();
            builder.showSalePageTags(
                    this.bannerFlipper, data, getActivity());
            this.bannerFlipper.setParentViewPager((ViewPager) getActivity().findViewById(R.id.pager));
        }

        // zerointerest
        if (data.ServiceInfoList != null && data.ServiceInfoList.size() > 0) {
            // Only the first service-info entry is shown.
            this.zeroInterestView.setText(data.ServiceInfoList.get(0));
            this.zeroInterestView.setVisibility(View.VISIBLE);
        }

        // OnSale
        if (data.StatusDef.equals(SalePageStatus.NoStart.name())) {
            // For a page that has not started selling, the start time is read from the first
            // "/Date(digits)" match in this.salePage's SellingStartDateTime. It is parsed as epoch
            // milliseconds and shown as yyyy/MM/dd HH:mm; without a match the label is left as it
            // was.
            final DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Pattern p = Pattern.compile("/Date\\((\\d+)\\)");
            Matcher m = p.matcher(this.salePage.data.SellingStartDateTime);
            if (m.find()) {
                final String datetimeOffset = m.group(1);
                long timeOnSaleTime = Long.parseLong(datetimeOffset);

                onSaleLabel.setText(
                        String.format(getString(R.string.product_onsale_title, df.format(new Date(timeOnSaleTime))))
                );
                onSaleLabel.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Lays out hot-sale items in a grid with the container's column count, one item per cell in
     * row-major order. For example, 5 items in 2 columns give ceil(5 / 2.0) = 3 rows, with the
     * last row holding only item 4 in column 0.
     */
    private void showHotList(ArrayList<SalePageShort> dataSet) {
        this.hotsaleContainer.removeAllViews();
        this.hotsaleContainer.setPadding(UiHelper.dpToPx(10.0F), UiHelper.dpToPx(6.0F), 0, 0);
        int col = this.hotsaleContainer.getColumnCount();
        // Cell width is the width UiHelper returns for the container's left padding, divided
        // evenly by the column count. Each cell then subtracts its 10dp right margin from that
        // share.
        int width = UiHelper.getWidthWithoutMargins(this.hotsaleContainer.getPaddingLeft(), 0) / col;
        int count = dataSet.size();
        int rowSize = (int) Math.ceil(count / (double) col);
        this.hotsaleContainer.setRowCount(rowSize);
        for (int row = 0; row < rowSize; row++) {
            // lastCell caps the final row at count: row 2 with 2 columns and 5 items gives min(6,
            // 5) = 5, so only index 4 is placed there.
            int lastCell = row * col + col <= count ? row * col + col : count;
            for (int cell = row * col; cell < lastCell; cell++) {
                SalePageShort data = dataSet.get(cell);
                // Row and column specs place each item explicitly, with the column taken as cell %
                // col.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(row), GridLayout.spec(cell % col));
                params.rightMargin = UiHelper.dpToPx(10.0F);
                params.bottomMargin = UiHelper.dpToPx(10.0F);
                params.width = width - params.rightMargin;

                View hotItem = LayoutInflater.from(getActivity()).inflate(
                        R.layout.salepage_list_small_item, null);
                hotItem.setTag(data);
                hotItem.setOnClickListener(this.itemClickListener);

                ImageView itemImage = (ImageView) hotItem
                        .findViewById(R.id.salepage_list_small_item_pic);
                // PicUrl gets "http:" prepended before loading.
                imageLoader.displayImage("http:" + data.PicUrl, itemImage);

                ((TextView) hotItem.findViewById(R.id.salepage_list_small_item_title))
                        .setText(data.Title);
                ((TextView) hotItem.findViewById(R.id.salepage_list_small_item_price))
                        .setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
                                + TextHelper.formatDecimal(data.Price));

                FavoriteToggle item_checkbox = (FavoriteToggle) hotItem
                        .findViewById(R.id.salepage_list_small_fav_chkbox);
                item_checkbox.setMode(0);
                // The favourite toggle carries the sale-page id both as its view id and as its
                // tag.
                item_checkbox.setId(data.SalePageId);
                item_checkbox.setTag(data.SalePageId);
                item_checkbox.setVisibility(View.VISIBLE);
                this.hotsaleContainer.addView(hotItem, params);
            }
        }
    }

    /**
     * The pager's page objects are the page views themselves: instantiateItem adds and returns the
     * view, isViewFromObject compares with equals, and destroyItem removes the view.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        ArrayList<SalePageImage> images = new ArrayList<SalePageImage>();

        private ImagePagerAdapter() {}

        /**
         * The passed list is copied into images, so later changes to the caller's list reach the
         * pager only through another setData call. notifyDataSetChanged makes the pager query
         * getCount again.
         */
        public void setData(ArrayList<SalePageImage> data) {
            this.images.clear();
            this.images.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without attaching, then added to the container explicitly
            // below.
            final View imagePageView = inflater.inflate(
                    R.layout.product_salepage_gallery_picture,
                    container, false);

            // Each page gets a click listener bound to its own position.
            imagePageView.setOnClickListener(new ImageGalleryClickListener(ProductInfoFragment.this, position));

            ImageView imageView = (ImageView) imagePageView.findViewById(
                    R.id.gallery_item_image);

            // The image URL is PicUrl with "http:" prepended and ".png" appended.
            final String url = "http:" + images.get(position).PicUrl + ".png";
            imageLoader.displayImage(url, imageView);
            container.addView(imagePageView, 0);
            return imagePageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * restoreState ignores its input and saveState returns null, so the adapter carries
         * nothing across state restoration; pages come only from setData.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
