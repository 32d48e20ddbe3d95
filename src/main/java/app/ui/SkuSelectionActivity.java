/*
 * Lets the shopper pick SKU property values and a quantity for one sale page. onCreate reads the
 * SalePageData extra, fills skuHelper with one SKUPropertySetWithPic per SKU, and builds one
 * SkuSelectorLayout row per property, passing this activity as each row's SkuCallback. onResume
 * requests the current price (type 503) and the selling quantities (type 505) for all SKU ids.
 * onSkuChanged joins the selected names into a key, finds the SKU id in skuHelper.skuIdMap, and
 * resets the quantity limit and picture. Cart results (types 900 and 901) reach onRequestFinished,
 * which shows a toast, then closes the sheet or opens the cart.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SKUPropertySetWithPic;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePagePrice;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sku選擇 螢幕
 */
public class SkuSelectionActivity extends BaseRequestActivity implements SkuHelper.SkuCallback {
    private final String tag = getClass().getSimpleName();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * SkuSelectorLayout rows in display order, one per entry of the first major's SKUList; the row
     * at index 0 is the one updateButtonStates works on.
     */
    private ArrayList propertyGroups = new ArrayList();

    /* package-visible */ boolean isHiding = false;

    /* package-visible */ QtySelectorLayout qtyLayout;

    private LinearLayout skuPropertyLayout;

    private AddToCartButton.ShopInfo shopInfo;
    private TextView suggestPriceView,priceView;
    /* package-visible */ String trackingLabel;
    /* package-visible */ SalePageData salePageData;
    /* package-visible */ SkuHelper skuHelper;
    /* package-visible */ String selectedPropertyKey;
    /* package-visible */ View backgroundView;
    /* package-visible */ RelativeLayout skuAllLayout;

    private float currentPrice;
    /* package */ ProgressBar progressBar;
    private View topView;

    private LayoutInflater inflater;

    private ShoppingCartCountHolder cartHandler;

    private ImageView skuImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.salepage_new_sku);

        cartHandler = new ShoppingCartCountHolder(this, this);
        inflater = LayoutInflater.from(this);

        // Must be present: every later step in onCreate and onResume reads it without a check.
        salePageData = getIntent().getParcelableExtra("com.torlanix.product.extra.salePageData");
        currentPrice = salePageData.Price;
        skuHelper = new SkuHelper(this);

        // Map every SKU to its picture: by its own image, else by its major property name, else the sale page image.
        SkuHelper tracker = skuHelper;
        SalePageData data = salePageData;
        // The SKU maps are filled only when MajorList is non-empty; otherwise nothing is added to
        // skuHelper here.
        if (data.MajorList != null && data.MajorList.size() > 0) {
            tracker.hasSku = data.HasSKU;
            SparseArray<String> picUrlById = new SparseArray<>();
            ArrayMap<String, String> picUrlByName = new ArrayMap<>();
            for (SalePageImage image : data.ImageList) {
                if (TextHelper.isBlank(picUrlByName.get(Integer.valueOf(image.Id)))) {
                    // Images of any type other than SalePage are also indexed by the text before
                    // the first / in their SKUPropertyNameSet, so Red/L is indexed as Red.
                    if (!"SalePage".equals(image.Type)) {
                        picUrlByName.put(image.SKUPropertyNameSet.split("/")[0], image.PicUrl);
                        UiHelper.noOp();
                    }
                    // Every image that passes the check is indexed by its Id; the loop below looks
                    // these up both by SKU id and by the sale page Id.
                    picUrlById.put(image.Id, image.PicUrl);
                }
            }
            for (SKUPropertySet set : data.SKUPropertySetList) {
                SKUPropertySetWithPic pic = new SKUPropertySetWithPic();
                pic.GoodsSKUId = set.GoodsSKUId;
                pic.OnceQty = set.OnceQty;
                pic.PropertyNameSet = set.PropertyNameSet;
                pic.PropertySet = set.PropertySet;
                pic.SaleProductSKUId = set.SaleProductSKUId;
                // An image whose Id equals the SKU id wins. Otherwise the first name key, in
                // ArrayMap order, contained in PropertyNameSet is used, so Red matches Red;L.
                // Failing both, the image whose Id equals the sale page Id is used, which may be
                // null.
                if (picUrlById.get(set.SaleProductSKUId) == null) {
                    boolean found = false;
                    for (String name : picUrlByName.keySet()) {
                        if (pic.PropertyNameSet.contains(name)) {
                            pic.PicUrl = picUrlByName.get(name);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        pic.PicUrl = picUrlById.get(data.Id);
                    }
                } else {
                    pic.PicUrl = picUrlById.get(set.SaleProductSKUId);
                }
                // Two indexes: SKU id to SKU data, and joined property names, the form getMessage
                // builds, to SKU id.
                tracker.skuPropertySets.put(set.SaleProductSKUId, pic);
                tracker.skuIdMap.put(pic.PropertyNameSet, pic.SaleProductSKUId);
                UiHelper.noOp();
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.salepage_list_normal_progressbar);
        skuImage = (ImageView) findViewById(R.id.addcart_image);

        ((TextView) findViewById(R.id.addcart_title)).setText(salePageData.Title);
        suggestPriceView = ((TextView) findViewById(R.id.addcart_suggest_price));
        suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)
                + TextHelper.formatDecimal(salePageData.SuggestPrice));
        priceView = ((TextView) findViewById(R.id.addcart_price));
        priceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_sku_price)
                + TextHelper.formatDecimal(salePageData.Price));

        skuPropertyLayout = ((LinearLayout) findViewById(R.id.addcart_skuproperty_layout));
        skuAllLayout = (RelativeLayout) findViewById(R.id.sku_all_layout);
        backgroundView = (View) findViewById(R.id.background_view);
        // Starts fully transparent; onBackPressed fades it from 1 back to 0 when closing.
        backgroundView.setAlpha(0.0f);
        topView = findViewById(R.id.top_view);
        topView.setOnClickListener(new TopViewClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.addcart_progress_bar);

        qtyLayout = ((QtySelectorLayout) findViewById(R.id.id_customui_qtylayout));
        qtyLayout.setPlusListener(new QtyPlusListener(this));
        qtyLayout.setMinusListener(new QtyMinusListener(this));

        Button button = (Button) findViewById(R.id.salepage_sku_confirm_btn);

        // The intent action picks the mode: ADD_TO_CART sets the add-to-cart label, style and
        // tracking label, and any other action sets checkout. The same check later decides whether
        // a cart result closes the sheet or opens the cart.
        if (getIntent().getAction().equals("com.torlanix.product.ADD_TO_CART")) {
            button.setText(getResources().getString(R.string.btn_label_sku_addtocart));
            button.setBackgroundResource(R.drawable.btn_item_status);
            trackingLabel = "商品頁_加入購物車";
        } else {
            button.setText(getResources().getString(R.string.btn_label_sku_checkout));
            button.setBackgroundResource(R.drawable.btn_item_checkout);
            trackingLabel = "商品頁_立即結帳";
        }

        button.setOnClickListener(new AddToCartClickListener(this));

        buildSkuPropertyViews();

        this.shopInfo = new AddToCartButton.ShopInfo(this.salePageData.ShopId, this.salePageData.ShopName);

        // PreDrawListener runs just before skuAllLayout is first drawn, after layout has given it
        // a height.
        skuAllLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHelper.setScreenName2("商品中繼頁");
        AppHelper.sendScreenView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so price and stock are requested again each time the screen comes
        // back; both requests enable the memory cache.
        int salePageId = salePageData.Id;
        Request priceRequest = new Request(503);
        priceRequest.setMemoryCacheEnabled(true);
        priceRequest.put("com.torlanix.extra.productId", Integer.toString(salePageId));
        handleRequest(priceRequest);
        SkuHelper helper = skuHelper;
        ArrayList keys = new ArrayList(helper.skuPropertySets.keySet());

        Request req = new Request(505);
        req.setMemoryCacheEnabled(true);
        // List toString gives [12, 34]; stripping whitespace and brackets leaves 12,34.
        req.put("com.torlanix.extra.productIds", keys.toString().replaceAll("[\\s\\[\\]]", ""));
        handleRequest(req);
        // Refreshes the quantity limit and picture from the current selection before the stock
        // results arrive.
        onSkuChanged();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        // Results for requests not in the pending list are dropped, and removing the handled one
        // means each result is processed once.
        if (!requests.contains(request))
            return;

        setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
        requests.remove(request);

        switch (request.getRequestType()) {

            // Unhandled types return here, so only the 900 and 901 paths that break out of the
            // switch reach navigateAfterAdd.
            default:
                return;

            case 503:
                SalePagePrice price = resultData.getParcelable("com.torlanix.extra.salePagePrice");
                // From here on, currentPrice and both price texts come from the server price
                // rather than the intent data, and the price line is rebuilt with spans.
                currentPrice = price.Price;
                suggestPriceView.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)
                        + TextHelper.formatDecimal(price.SuggestPrice));
                Resources res = TorlaNixApp.getAppResources();
                SpannableString spannableString = new SpannableString(res.getString(R.string.product_sku_price) + TextHelper.formatDecimal(price.Price));
                // Whole text is 20dp and bold.
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
                return;

            case 505:
                ArrayList sellingQty = resultData.getParcelableArrayList("com.torlanix.extra.sellingQtyList");
                // Stock has to be in skuHelper before updateButtonStates runs, because that method
                // reads the available quantities.
                skuHelper.updateSellingQty(sellingQty);
                updateButtonStates();
                return;

            case 900:
                // Hides the progress bar once the result arrives, whatever the outcome.
                if (progressBar != null)
                    if (progressBar.getVisibility() != View.GONE)
                        progressBar.setVisibility(View.GONE);

                ReturnCode r = resultData.getParcelable("com.torlanix.extra.returnCode");

                if (r != null) {
                    // API0001 asks cartHandler's listener to issue the cart request and returns
                    // without navigating.
                    if (r.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                        cartHandler.listener.handleRequest(AppHelper.buildCartRequest());
                        return;
                    } else if (r.ReturnCode.equals(ReturnCodeEnum.API0002.toString())) {
                        UiHelper.showToast(this, r.Message);

                        if (getIntent().getAction().equals("com.torlanix.product.ADD_TO_CART")) {
                            onBackPressed();
                            return;
                        }
                    } else {
                        UiHelper.showToast(this, getString(R.string.add_cart_fail));
                        return;
                    }
                } else {
                    UiHelper.showToast(this, getString(R.string.add_cart_fail));
                    return;
                }
                break;

            case 901:
                // cartHandler processes the cart result before the success toast. In add-to-cart
                // mode the sheet then closes; in checkout mode the code falls through to
                // navigateAfterAdd.
                cartHandler.handleCartResponse(request, resultData);
                UiHelper.showToast(this, getString(R.string.add_cart_success));

                if (getIntent().getAction().equals("com.torlanix.product.ADD_TO_CART")) {
                    onBackPressed();
                    return;
                }

                break;
        }

        navigateAfterAdd();
    }

    /**
     * 導航結帳畫面
     */
    private void navigateAfterAdd() {
        // UiHelper.isZero(1042) picks the cart screen that takes the shop id and name over the
        // plain one.
        if (UiHelper.isZero(1042))
            AppHelper.startShoppingCartV3(this, shopInfo.shopId, shopInfo.shopName);
        else
            AppHelper.startShoppingCart(this);

        // Closing after the cart starts goes through the same hide animation as a back press.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back only animates the sheet out. It is ignored while isHiding
        // is true, and this method never sets that flag itself.
        if (!isHiding) {
            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new HideStartListener(this));
            set.addListener(new ShowAnimationListener(this));
            // Slides skuAllLayout down by its own height while fading backgroundView from 1 to 0,
            // both over 500 ms; the height is read at the moment Back is pressed.
            set.playTogether(ObjectAnimator.ofFloat(skuAllLayout, "translationY", new float[]{0.0F, skuAllLayout.getHeight()}), ObjectAnimator.ofFloat(backgroundView, "alpha", new float[]{1.0F, 0.0F}));
            set.start();
        }
    }

    /**
     * 建立SKU選購視圖
     */
    private void buildSkuPropertyViews() {
        // No rows are built unless HasSKU is true and MajorList has an entry, and only the SKUList
        // of MajorList.get(0) is used.
        if (salePageData.HasSKU) {
            if (salePageData.MajorList.size() > 0) {
                ArrayList<SKUData> propertyList = salePageData.MajorList.get(0).SKUList;
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                p.setMargins(0, 10, 0, 10);

                p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                // For each SKU property, create a title and layout.

                for (int i = 0; i < propertyList.size(); i++) {
                    View child = inflater.inflate(R.layout.salepage_addcart_sku_property, null);

                    TextView title = (TextView) child.findViewById(R.id.addcart_sku_property_title);
                    title.setText(propertyList.get(i).Title);

                    // Each row gets its own adapter over that property's values, shares skuHelper,
                    // and reports changes to this activity.
                    SkuSelectorLayout layout = (SkuSelectorLayout) child.findViewById(R.id.addcart_sku_property_btn_layout);

                    SkuPropertyAdapter adapter = new SkuPropertyAdapter(this, propertyList.get(i).PropertyList, skuHelper);
                    layout.setAdapter(adapter);
                    layout.setSalePageSKUHelper(skuHelper);
                    layout.setCallback(this);

                    for (int j = 0; j < propertyList.get(i).PropertyList.size(); j++) {
                        // Adds one item per property value, each with a PropNameClickListener
                        // bound to this row.
                        layout.addItem(inflater, j, new PropNameClickListener(this, layout));
                    }

                    // propertyGroups and the children of skuPropertyLayout are appended together,
                    // so index i refers to the same row in both.
                    propertyGroups.add(layout);
                    skuPropertyLayout.addView(child);
                }

                // Link all property groups to the subsequent ones. So when a parent
                // group changes the child groups are notified to update their change.

                for (int i = 0; i < propertyGroups.size(); i++) {
                    SkuHelper.ChangeNotifier parent = (SkuHelper.ChangeNotifier) propertyGroups.get(i);

                    if (i + 1 < propertyGroups.size()) {
                        SkuHelper.ChangeNotifier child = (SkuHelper.ChangeNotifier) propertyGroups.get(i + 1);
                        // The last row gets no next notifier.
                        parent.setNextNotifer(child);
                    }
                }
            }
        }
    }

    @Override
    public final String getMessage() {
        // Builds the key that skuIdMap is indexed by: each row's selected propName joined with ;,
        // so rows Red and L give Red;L. A row with no selection adds nothing. If the last row is
        // unselected the string ends with ;, as in Red;, which matches no SKU.
        StringBuffer sb = new StringBuffer();
        int count = skuPropertyLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            ViewGroup group = (ViewGroup) skuPropertyLayout.getChildAt(i);
            SkuSelectorLayout layout = (SkuSelectorLayout) group.findViewById(R.id.addcart_sku_property_btn_layout);
            String key = layout.propName;

            if (key != null) {
                sb.append(key);

                if (i + 1 < count) {
                    sb.append(";");
                }
            }
        }

        return sb.toString();
    }

    private void updateButtonStates() {
        // Does nothing when there are no property rows.
        if (skuPropertyLayout.getChildCount() == 0 || propertyGroups.isEmpty())
            return;
        // Only the buttons of the first row are enabled or disabled here.
        ViewGroup group = (ViewGroup) skuPropertyLayout.getChildAt(0);
        SkuSelectorLayout layout = (SkuSelectorLayout) group.findViewById(R.id.addcart_sku_property_btn_layout);
        Iterator<View> btnItr = layout.adapter.getItems().iterator();

        while (btnItr.hasNext()) {
            View btn = (View) btnItr.next();
            // The button's tag holds its property name, which is compared with each SKU's
            // PropertyNameSet.
            String key = btn.getTag().toString();
            SkuHelper helper = skuHelper;
            int min = 0;
            int max = 0;
            // For each SKU there are three cases. An exact name match, as with a one-property
            // product, adds 1 to min, and if its stock is 0 both counters become 0 and the scan
            // stops. A match on key plus ; adds 1 to min, and also 1 to max when sold out. Any
            // other SKU is skipped.
            Iterator<? extends SKUPropertySet> itr = helper.skuPropertySets.values().iterator();

            while(itr.hasNext()) {
                boolean flag1 =false;
                SKUPropertySet skuPropertySet = itr.next();
                if (skuPropertySet.PropertyNameSet.equals(key)) {
                    flag1 = true;
                } else {
                    if (skuPropertySet.PropertyNameSet.startsWith(key + ";")) {
                        flag1 = true;
                    }
                    if (flag1) {
                        min++;
                        if (helper.getAvailableQty(skuPropertySet.SaleProductSKUId) == 0) {
                            max++;
                        }
                    }
                    continue;
                }

                min++;
                int qty = helper.getAvailableQty(skuPropertySet.SaleProductSKUId);
                if (qty == 0) {
                    max = qty;
                    min = qty;

                    break;
                }
            }
            UiHelper.noOp();

            // A button is enabled only when min differs from max. Red;S with 0 left and Red;M with
            // 3 give min 2 and max 1, so Red stays enabled. If both are 0, min 2 equals max 2 and
            // Red is disabled. An exact match in stock gives min 1 and max 0, which enables it. No
            // matching SKU leaves both at 0, which disables it.
            btn.setEnabled(max != min);
        }

        ((SkuHelper.ChangeNotifier) propertyGroups.get(0)).notifyChanged();
    }

    @Override
    public final void onSkuChanged() {
        // The key is recomputed from the rows every time. An incomplete selection yields a key
        // that is not in skuIdMap, so id -1 is used below.
        selectedPropertyKey = getMessage();
        SkuHelper helper = skuHelper;
        String key = selectedPropertyKey;
        UiHelper.noOp();
        // The quantity limit is the matched SKU's available stock, or getAvailableQty(-1) when no
        // SKU matches.
        int qty = helper.getAvailableQty(helper.skuIdMap.get(key) != null ? helper.skuIdMap.get(key) : -1);

        qtyLayout.setMaxQty(qty);
        // Every selection change resets the chosen quantity to 1.
        qtyLayout.setQty(1);
        UiHelper.noOp();

        helper = skuHelper;
        key = selectedPropertyKey;
        UiHelper.noOp();

        int propertyId = helper.skuIdMap.get(key) != null ? helper.skuIdMap.get(key) : -1;
        SKUPropertySet set = helper.skuPropertySets.get(propertyId);

        // The picture changes only when the key names a known SKU; otherwise the previous image
        // stays.
        if (set != null) {
            helper = skuHelper;
            key = selectedPropertyKey;
            UiHelper.noOp();

            int skuId = helper.skuIdMap.get(key) != null ? helper.skuIdMap.get(key) : -1;
            SKUPropertySetWithPic picSet = helper.skuPropertySets.get(skuId);
            String path = picSet != null ? picSet.PicUrl : "";
            imageLoader.displayImage("http:" + path + ".png", skuImage);
        }
    }
}
