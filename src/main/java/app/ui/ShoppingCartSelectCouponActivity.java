/*
 * Shows the products and the progress for one reach-quantity promotion of the shopping cart. The
 * cart data, the promotion's list position and its id come from the launching Intent, are replaced
 * by saved state when present, and are saved again in onSaveInstanceState. refreshContent resolves
 * the position from the id, then fills the product list, a title line and one banner per
 * condition. Request responses arrive in onRequestFinished, which replaces or edits cartData,
 * rebuilds the page or chains further requests. On back, the current cart is posted as an event.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.shoppingcart.ShoppingCartCalculatedCondition;
import com.torlanix.data.model.shoppingcart.ShoppingCartCondition;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;
import com.torlanix.data.model.shoppingcart.ShoppingCartReachQty;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;
import com.torlanix.event.ShoppingCartSelectCouponEvent;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Shopping cart select coupon page
 *
 */
public class ShoppingCartSelectCouponActivity extends BaseRequestActivity implements AdapterView.OnItemClickListener {

    private View rootView;
    private ListView couponListView;
    private ProgressBar progressBar;
    private TextView bannerTitle;
    private ShoppingCartCountHolder requestHandler;
    private LinearLayout bannerContainer;
    private SelectCouponAdapter couponAdapter;
    private View emptyGroup;
    private FavoritePreferences favoriteStore;
    private TextView expandableText;
    private View bannerContent;

    /**
     * Package-visible because PromotionIdPredicate reads cartData and promotionPosition from this
     * activity.
     */
    ShoppingCartData cartData;
    /**
     * Index into cartData.ReachQtyPromotionList; taken from the Intent or saved state, default 0,
     * and replaced by findPromotionPosition when an entry with promotionId exists.
     */
    int promotionPosition;
    /**
     * Id of the promotion to show; the position is derived from it on each content refresh, so the
     * id decides which entry is used.
     */
    int promotionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent values are read first and saved state then replaces all three, so a recreated
        // activity shows the cart as it was when saved, not as first passed in.
        cartData = this.getIntent().getParcelableExtra("com.shoppingcart.select.coupon.data");
        promotionPosition = this.getIntent().getIntExtra("com.shoppingcart.select.coupon.pos", 0);
        promotionId = this.getIntent().getIntExtra("com.shoppingcart.select.coupon.promotionid", 0);

        if (savedInstanceState != null) {
            cartData = savedInstanceState.getParcelable("com.shoppingcart.select.coupon.data");
            promotionPosition = savedInstanceState.getInt("com.shoppingcart.select.coupon.pos", 0);
            promotionId = savedInstanceState.getInt("com.shoppingcart.select.coupon.promotionid", 0);
        }

        setContentView(R.layout.shoppingcart_select_coupon_layout);
        this.rootView = this.findViewById(R.id.select_coupon_root);

        couponListView = (ListView) findViewById(R.id.shoppingcart_select_coupon_listview);
        emptyGroup = this.findViewById(R.id.select_coupon_empty_group);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        bannerTitle = (TextView) this.findViewById(R.id.select_coupon_fixbannertitle);
        bannerContent = this.findViewById(R.id.select_coupon_fixbanner_content);

        // set QA
        View selectFix = this.findViewById(R.id.select_coupon_fixtop);
        selectFix.setOnClickListener(new OpenCouponHelpClickListener(this));
        expandableText = (TextView) this.findViewById(R.id.select_coupon_expandable);

        bannerContainer = (LinearLayout) this.findViewById(R.id.select_coupon_fixbanner);
        // The activity is both the inflater context and the listener that each item view receives
        // as presenter.
        couponAdapter = new SelectCouponAdapter(this, this);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(this);

        this.requestHandler = new ShoppingCartCountHolder(this, this);
        this.favoriteStore = new FavoritePreferences(this);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activity_shoppingcart_select_coupon_toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBarHelper.setCustomTitle(getString(R.string.shoppingcart_select_coupon_combination), this);
        this.setToolbarBackNavigation(toolbar);

        // Runs last, after every view it touches has been found; the saved state lets the empty
        // branch restore the question text.
        refreshContent(cartData, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHelper.setScreenName2("任選優惠組合頁");
        AppHelper.sendScreenView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.shoppingcart.select.coupon.data", cartData);
        outState.putInt("com.shoppingcart.select.coupon.pos", promotionPosition);
        outState.putInt("com.shoppingcart.select.coupon.promotionid", promotionId);
        // The question text is saved because the empty branch of refreshContent never calls
        // updateExpandableText and can only restore it from here.
        if (expandableText != null && expandableText.getText() != null) {
            outState.putString("com.shoppingcart.select.coupon.qatitle", expandableText
                    .getText().toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 以Inflater的方式產生推廣數量標籤
     *
     */
    private void showSelectedCouponBanners() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Old banners are removed first so repeated refreshes do not stack copies.
        bannerContainer.removeAllViews();
        // promotionPosition must be a valid index into ReachQtyPromotionList, or this throws.
        ShoppingCartReachQty shoppingCartReachQty = cartData.ReachQtyPromotionList.get(promotionPosition);
        List<ShoppingCartCalculatedCondition> calculatedConditions = shoppingCartReachQty
                .getCalculatedConditions();
        for (ShoppingCartCalculatedCondition cartCalculatedCondition : calculatedConditions) {
            String desc = "";
            int reachQty = cartCalculatedCondition.getQty();
            // Conditions with a quantity of zero or less get no banner at all.
            if (reachQty > 0) {
                View addBanner = inflater.inflate(R.layout.selectcoupon_banner_layout, null, false);
                TextView bannerDescription = (TextView) addBanner.findViewById(R.id.banner_discription);
                TextView bannerQuantity = (TextView) addBanner.findViewById(R.id.banner_qty);
                // 未達驅動數時
                if (!cartCalculatedCondition.isIsMatched()) {
                    desc = String.valueOf(reachQty) + getString(R.string.shoppingcart_select_coupon_not_satisfy_select_coupon_set);
                    bannerDescription.setText(desc);
                } else {
                    // A matched condition is described from the cart promotion with the current
                    // promotion id and, inside it, the condition with this calculated condition's
                    // id, taking the first match each time. Example: TotalQty 3 and DiscountPrice
                    // 499 give 3, the description text, then 499 formatted by taiwan_price_format.
                    Collection<ShoppingCartPromotion> promotionList = cartData.PromotionList;
                    Predicate promotionIdPredicate = new PromotionIdPredicate(this);
                    // The cast relies on CollectionUtils.select returning an ArrayList.
                    ArrayList<ShoppingCartPromotion> selectedPromotions = (ArrayList<ShoppingCartPromotion>) CollectionUtils
                            .select(promotionList, promotionIdPredicate);
                    if (selectedPromotions != null && selectedPromotions.size() > 0) {
                        ShoppingCartPromotion promotion = selectedPromotions.get(0);
                        ArrayList<ShoppingCartCondition> collection = promotion.Conditions;
                        Predicate predicate = new ConditionIdPredicate(this, cartCalculatedCondition); // cartCalculatedCondition.Id
                        ArrayList<ShoppingCartCondition> result = (ArrayList<ShoppingCartCondition>) CollectionUtils
                                .select(collection, predicate);
                        if (result != null && result.size() > 0) {
                            ShoppingCartCondition shoppingCartCondition = result.get(0);
                            desc = shoppingCartCondition.TotalQty
                                    + getString(R.string.shoppingcart_select_coupon_description)
                                    + String.format(getString(R.string.taiwan_price_format),
                                    shoppingCartCondition.DiscountPrice);
                            bannerDescription.setText(desc);
                        }
                    }
                    // The set count is shown for every matched condition, even when no description
                    // was found and the description stays empty.
                    String set = String.format(getString(R.string.shoppingcart_select_coupon_set),
                            cartCalculatedCondition.getReachQtyCount());
                    bannerQuantity.setText(set);
                }
                bannerContainer.addView(addBanner);
            }
        }
    }

    /**
     * 將標題顯示上去
     *
     * @param buyOverallQty
     * @param reachPrice
     */
    private void showBannerTitle(int buyOverallQty, String reachPrice) {
        // Undoes the GONE set by the empty branch of refreshContent.
        bannerContent.setVisibility(View.VISIBLE);

        // Example: quantity 5 and reachPrice "1200" give the formatted already-bought text plus a
        // space, then the dollar sign and 1200 in the price colour, wrapped by TextSource and
        // joined by PrefixedText.
        String alreadyBuy = String.format(this.getString(R.string.shoppingcart_select_coupon_already_buy_and_discount) + " ", buyOverallQty);
        PlainText price = new PlainText(getString(R.string.dollar_sign) + reachPrice);
        ColoredText coloredPrice = new ColoredText(price, getResources().getColor(
                R.color.font_color_price));

        TextSource subText = new TextSource(coloredPrice, 19);

        SpannableSource allPayment = new PrefixedText(alreadyBuy, subText);
        bannerTitle.setText(allPayment.build());
    }

    @Override
    public void onBackPressed() {
        // Posted before finishing so receivers of ShoppingCartSelectCouponEvent get cartData as it
        // stands now, including removals made on this page.
        EventBus.getDefault().post(new ShoppingCartSelectCouponEvent(cartData));
        super.onBackPressed();
    }

    @Override
    public final void handleRequest(Request request) {
        // Every request sent through this override shows the progress bar; onRequestFinished hides
        // it for tracked responses.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.handleRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Each tracked request is untracked and the bar hidden before its type-specific handling,
        // so a branch that chains a new request has to show the bar again itself.
        if (requests.contains(request)) {
            this.setSupportProgressBarIndeterminateVisibility(false);
            progressBar.setVisibility(View.GONE);
            requests.remove(request);
            switch (request.getRequestType()) {

                case 901:
                    // Cart-count responses go to the ShoppingCartCountHolder created in onCreate.
                    this.requestHandler.handleCartResponse(request, resultData);
                    break;
                case 904:
                    ShoppingCartV3 result = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                    // The returned cart replaces cartData before the rebuild, because
                    // refreshContent reads the field as well as its parameter.
                    this.cartData = result.Data;
                    refreshContent(result.Data, null);
                    break;
                case 903:
                    ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
                    // Only the API0001 return code leads to a follow-up checkout request built
                    // from the current cart; any other code ends handling.
                    if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                        Request cartRequest = AppHelper.buildCheckoutRequest(cartData, UiHelper.getVersionName());
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // super.handleRequest skips this class's override, which is why the
                        // progress bar is shown by hand just before.
                        super.handleRequest(cartRequest);
                    }
                    break;
                case 906: {
                    boolean delete = resultData.getBoolean("com.torlanix.extra.shoppingCartDel");
                    if (delete) {
                        boolean hasDeleted = false;
                        SalePageItemValues deleteItems = resultData.getParcelable("com.torlanix.extra.shoppingCartSalePageItem");
                        ShoppingCartSalePageV3 removeSalePage = deleteItems.theSalePage;
                        // The sale page is removed from the available list or, failing that, from
                        // the sold-out list; any removal clears every checked SKU state and
                        // refreshes the list.
                        if (cartData.SalePageList.remove(removeSalePage) || cartData.SoldoutSalePageList.remove(removeSalePage)) {
                            hasDeleted = true;
                            couponAdapter.checkedStates.clear();
                            couponAdapter.notifyDataSetChanged();
                        }
                        if (hasDeleted) {
                            // After a removal the cart is sent again as a checkout request built
                            // from the shortened cart.
                            Request cartRequest = AppHelper.buildCheckoutRequest(cartData, UiHelper.getVersionName());
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            super.handleRequest(cartRequest);
                        }

                        // fresh quantity
                        this.requestHandler.listener.handleRequest(AppHelper.buildCartRequest());

                    }
                }
                break;
                case 500: {
                    SalePage salePage = resultData.getParcelable("com.torlanix.extra.salePage");
                    // The large-picture viewer opens at the first image with the page's title and
                    // prices.
                    LargePicturePagerActivity.PictureDescription desc = new LargePicturePagerActivity.PictureDescription();
                    desc.title = salePage.data.Title;
                    desc.suggestPrice = salePage.data.SuggestPrice;
                    desc.price = salePage.data.Price;
                    ArrayList<String> urls = new ArrayList<String>();

                    int size = salePage.data.ImageList.size();
                    for (int i = 0; i < size; i++) {
                        // Each PicUrl gets the http: prefix and a .png suffix, kept in list order.
                        urls.add("http:" + salePage.data.ImageList.get(i).PicUrl + ".png");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("com.torlanix.product.extra.imageUrls", urls);
                    bundle.putInt("com.torlanix.product.extra.imageIndex", 0);
                    bundle.putParcelable("com.torlanix.product.extra.pictureDescription", desc);

                    ActivityNavigator navigator = new ActivityNavigator();
                    navigator.enterAnim = R.anim.zoom_in;
                    navigator.exitAnim = R.anim.none_anim;
                    navigator.activityClass = LargePicturePagerActivity.class;
                    navigator.extras = bundle;
                    navigator.navigate(this);
                    break;
                }
                case 800: {
                    boolean traceSalePageAdd = resultData.getBoolean("com.torlanix.extra.traceSalePageAdd");
                    // A successful trace add stores the id in favorite preferences, notifies
                    // subscribers, then sends a 906 request for the same item whose response is
                    // handled by the delete branch above.
                    if (traceSalePageAdd) {
                        SalePageItemValues theSalePageItem = resultData.getParcelable("com.torlanix.extra.traceSalePageItem");
                        int salePageId = Integer.valueOf(theSalePageItem.salePageId);
                        // The id is stored under its own decimal string as key, so 123 is saved as
                        // key "123" with value 123.
                        this.favoriteStore.preferences.edit().putInt(String.valueOf(salePageId), salePageId).apply();
                        UiHelper.showToast(this, getString(R.string.toast_cart_favorite_add_success));
                        EventBus.getDefault().postEvent("onTraceItemAddOrRemoveSuccess");
                        Request cartRequest = new Request(906);
                        cartRequest.put("com.torlanix.extra.salePageItem", theSalePageItem);
                        cartRequest.setMemoryCacheEnabled(true);

                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        super.handleRequest(cartRequest);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新整頁
     *
     * @param shoppingCartData
     */
    private void refreshContent(ShoppingCartData shoppingCartData, Bundle savedInstanceState) {
        // The page shows content only when some reach-qty promotion satisfies
        // PromotionIdPredicate2. Otherwise it shows the empty state.
        if (shoppingCartData != null && shoppingCartData.ReachQtyPromotionList != null && CollectionUtils.find(shoppingCartData.ReachQtyPromotionList, new PromotionIdPredicate2(this)) != null) {

            DeliveryTypeSource cartCalculation = new DeliveryTypeSource(shoppingCartData);
            // The position is resolved before anything indexes the list; with no entry carrying
            // promotionId, the previous position is kept.
            this.findPromotionPosition(shoppingCartData);
            // The lines below read the field cartData, not the parameter, so callers assign the
            // field first, as onCreate and the 904 branch do.
            couponAdapter.setData(cartCalculation.cartData, promotionPosition);
            this.updateExpandableText();

            int reachQtyTotalQty = cartData.ReachQtyPromotionList.get(promotionPosition).getTotalQty();

            float getTotalPayment = cartData.ReachQtyPromotionList.get(promotionPosition).getTotalPayment();
            this.showBannerTitle(
                    reachQtyTotalQty,
                    String.format("%.0f", getTotalPayment)
            );
            this.showSelectedCouponBanners();

            emptyGroup.setVisibility(View.GONE);
        } else {
            // This branch indexes nothing, so it also covers a null cart or a null list.
            couponAdapter.items.clear();
            couponAdapter.notifyDataSetChanged();

            // Restores the question text saved in onSaveInstanceState.
            if (savedInstanceState != null && savedInstanceState.containsKey("com.shoppingcart.select.coupon.qatitle")) {
                expandableText.setText(savedInstanceState.getString("com.shoppingcart.select.coupon.qatitle"));
            }

            bannerContent.setVisibility(View.GONE);
            bannerContainer.removeAllViews();

            emptyGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the question text from the whole cart and the current entry's promotion id, so
     * promotionPosition must already be valid.
     */
    private void updateExpandableText() {
        ShoppingCartGroupView.ShoppingCartTextBuilder builder = new ShoppingCartGroupView.ShoppingCartTextBuilder();
        expandableText.setText(
                builder.buildGroupText(cartData,
                        cartData.ReachQtyPromotionList.get(promotionPosition).getPromotionId()));
    }

    /**
     * Linear scan for the first entry with the wanted promotion id; with duplicates the earliest
     * wins, and with none promotionPosition keeps its value, such as the Intent's position or 0.
     */
    private void findPromotionPosition(ShoppingCartData shoppingCartData) {
        for (int i = 0; i < shoppingCartData.ReachQtyPromotionList.size(); i++) {
            if (shoppingCartData.ReachQtyPromotionList.get(i).getPromotionId() == promotionId) {
                promotionPosition = i;
                return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request request = new Request(500);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.productId", Integer.toString((int) id));
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.handleRequest(request);
    }

    /**
     * 商品圖片填充器
     *
     */
    static final class SelectCouponAdapter extends BaseAdapter implements ShoppingCartSalePageItemView.OnSkuSelectedListener {
        /**
         * Rows of the list; replaced as a whole by filterSalePages and cleared directly by the
         * activity for the empty state.
         */
        ArrayList<ShoppingCartSalePageV3> items = new ArrayList<ShoppingCartSalePageV3>();
        /**
         * Keyed by SKU id rather than row position; onSkuSelected toggles entries and the activity
         * clears all of them after a deletion.
         */
        SparseBooleanArray checkedStates = new SparseBooleanArray();
        private LayoutInflater inflater;
        private RequestCallback listener;
        /**
         * Set from the cart in setData and passed to each bound item view.
         */
        private int shopId;
        /**
         * Rebuilt on each setData with a single entry, the one at promotionPosition.
         */
        ShoppingCartAdapter.ReachQtyState reachQtyState;

        /**
         * The shown caller passes the same activity twice; listener becomes each item view's
         * presenter.
         */
        public SelectCouponAdapter(ShoppingCartSelectCouponActivity context, ShoppingCartSelectCouponActivity listener) {
            inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // item id equals to salepage id
            return items.get(position).SalePageId;
        }

        @Override
        public final View getView(int position, View itemView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row creates its holder and wires the SKU listener and presenter once; a
            // recycled row reuses the holder stored in its tag.
            if (itemView == null) {
                holder = new ViewHolder();
                itemView = inflater.inflate(R.layout.shopping_cart_select_coupon_adapter_layout, parent, false);
                holder.itemView = (ShoppingCartSalePageItemView) itemView
                        .findViewById(R.id.shoppingcart_selectcoupon_adapter_saleitemview);
                itemView.setTag(holder);

                holder.itemView.skuListener = this;
                if (listener != null) {
                    holder.itemView.presenter = listener;
                }
            } else {
                holder = (ViewHolder) itemView.getTag();
            }

            holder.itemView.setVisibility(View.VISIBLE);

            ShoppingCartSalePageV3 salePage = items.get(position);
            // An SKU id missing from the array reads as false, so unseen items bind unchecked.
            holder.itemView.bind(shopId, salePage, checkedStates.get(salePage.SaleProductSKUId));

            return itemView;
        }

        @Override
        public final void onSkuSelected(int productSKUId) {
            // Toggles: the first call for an SKU stores true, the next false; the list is not
            // refreshed here.
            checkedStates.put(productSKUId, !checkedStates.get(productSKUId));
        }

        /**
         * Update the items and trigger listview data refresh
         *
         * @param shoppingCartData
         * @param promotionPosition
         */
        public final void setData(ShoppingCartData shoppingCartData, int promotionPosition) {
            this.shopId = shoppingCartData.ShopId;
            reachQtyState = new ShoppingCartAdapter.ReachQtyState();
            reachQtyState.reachQtyList = new ArrayList<>();
            // Throws if promotionPosition is outside ReachQtyPromotionList.
            reachQtyState.reachQtyList.add(shoppingCartData.ReachQtyPromotionList.get(promotionPosition));
            filterSalePages(shoppingCartData);
            this.notifyDataSetChanged();
        }

        /**
         * Only SalePageList is filtered, so sold-out pages never appear as rows.
         */
        private void filterSalePages(ShoppingCartData shoppingCartData) {
            // add sale pages
            ArrayList<ShoppingCartSalePageV3> selectSalePages = (ArrayList<ShoppingCartSalePageV3>) CollectionUtils
                    .select(shoppingCartData.SalePageList, new SalePageIdFilter(this));

            // Clearing and refilling keeps the same list object that the activity also clears
            // directly.
            items.clear();
            items.addAll(selectSalePages);
        }

        /**
         * 商品簡易顯示用VIEW
         *
         */
        final static class ViewHolder {
            ShoppingCartSalePageItemView itemView;

        }
    }
}
