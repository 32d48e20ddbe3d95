/*
 * Shows one sale page as a two-span grid in a RecyclerView whose adapter items are appended in a
 * fixed order. onCreate adds the gallery item. When displaySalePage receives the loaded data, it
 * adds an info header and an article or footer, and populateRecommendList adds the recommendation
 * headers and product cells. onResume requests the page data while the progress bar is still
 * visible, and displaySalePage hides that bar and the overlay, so a visible bar marks a page not
 * yet shown. ToolbarScrollListener fades the toolbar in with scroll distance and drives the
 * back-to-top button through the activity's onConfirm and onDismiss. Event bus subscriptions are
 * live only between onResume and onPause.
 */
package com.torlanix.product.productplus;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMoreInfo;
import com.torlanix.data.model.salepage.SalePagePrice;
import com.torlanix.data.model.salepage.SalePageRealTimeDatum;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.CategoryTreeEvent;
import com.torlanix.event.ProductSalePageShareEvent;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.ActionBarUtils;
import app.ui.ActionCallback;
import app.ui.AppHelper;
import app.ui.BackToTopClickListener;
import app.ui.DialogHost;
import app.ui.CartSearchMenu;
import app.ui.ConfirmDialogFragment;
import app.ui.EventBus;
import app.ui.ItemTouchListener;
import app.ui.MallCategoryController;
import app.ui.HeaderAdapter;
import app.ui.ProductBuyButtonLayout;
import app.ui.ProductPlusAdapter;
import app.ui.ProductPlusAnimatorListener;
import app.ui.ProductPlusButtonListener;
import app.ui.ProductPlusCloseDialogListener;
import app.ui.ProductPlusSpanSizeLookup;
import app.ui.ProductPlusSuggestionListener;
import app.ui.ProductPlusTabListener;
import app.ui.ProductSearchListener;
import app.ui.RecyclerViewBuilder;
import app.ui.SalePageBaseActivity;
import app.ui.FavoritePreferences;
import app.ui.SalePageStatus;
import app.ui.SalePageViewHolder;
import app.ui.ScrollRecyclerView;
import app.ui.ShareClickListener2;
import app.ui.ShareContent;
import app.ui.ShareContentBuilder;
import app.ui.ShareEmailContent;
import app.ui.ShopLinkFactory;
import app.ui.SmoothGridLayoutManager;
import app.ui.StickyHeaderDecoration;
import app.ui.TabHeaderAdapter;
import app.ui.TextHelper;
import app.ui.UiHelper;

/**
 * 商品頁 + (Product Plus Page)
 */
public class ProductPlusActivity extends SalePageBaseActivity implements
    AbsListView.OnScrollListener,
    ActionCallback {
    /**
     * Bundle extras
     */
    private Bundle extras;

    /**
     * 在 extras 裡的商品 ID
     */
    private int initialSalePageId;

    /**
     * 目前的商品 ID
     */
    private int salePageId2;

    /**
     * Full sale page from the last displaySalePage call; it is null until then, and the share menu
     * and the recommendation headers read it.
     */
    private SalePage salePage2;

    /**
     * Stays null until displaySalePage runs, which is how onResume knows whether there is a status
     * to re-check.
     */
    private SalePageRealTimeDatum realTimeDatum2;

    /**
     * 當前的分類 ID
     */
    private int categoryId;

    /**
     * RecyclerView
     */
    private ScrollRecyclerView recyclerView;

    /**
     * The order in which items are appended to adapter.items defines the page layout, so the
     * methods that add items must keep their call order.
     */
    private ProductPlusAdapter adapter;

    /**
     * 3 分格置頂
     */
    private TabHeaderAdapter stickyTabHelper;
    /**
     * 切頁顯示卡片檢查
     */
    private ItemTouchListener stickyScrollController;

    /**
     * 回首頁按鈕
     */
    private ImageButton topButton;

    /**
     * 底部購買按鈕
     */
    private ProductBuyButtonLayout bottomButton;

    /**
     * Set to true once a share has been started. onResume hands it to the bottom button, and it
     * survives recreation through the saved instance state.
     */
    private boolean shareToFacebook;

    /**
     * 回首頁按鈕的動畫
     */
    private ObjectAnimator topButtonAnimator;

    /**
     * Doubles as the loaded flag: onResume issues the page request only while this bar is visible,
     * and displaySalePage hides it after binding data.
     */
    private ProgressBar progressBar;

    /**
     * Covers the content while loading and is hidden together with the progress bar at the end of
     * displaySalePage.
     */
    private View overlayView;

    /**
     * 保留目前的精靈版面配置
     */
    private ArrayList<LayoutTemplateData> layoutTemplates;

    /**
     * 分享連結的服務
     */
    private ShopLinkFactory.AlternateLink shareHelper;

    /**
     * 購物車選單
     */
    private CartSearchMenu cartMenuHolder;

    /**
     * The Search Menu Item
     */
    private MenuItem searchMenuItem;

    private final int spanCount = 6;

    /**
     * 儲存上次手指觸碰到螢幕的事件物件
     */
    private MotionEvent lastTouchEvent;

    /**
     * Collections.synchronizedList synchronizes single calls only; iterating over it still
     * requires holding the list's lock.
     */
    private List<ProductPlusAdapter.AdapterItem> pendingItems = Collections
        .synchronizedList(new ArrayList<ProductPlusAdapter.AdapterItem>());

    /**
     * ImageLoader
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * RecyclerView position offset in pixels
     */
    private float offsetY;

    /**
     * 儲存布林值使用的 Holder
     */
    static final class FlagHolder {
        /**
         * Set to true only when attributes were delivered but their description is null or
         * contains an empty body tag; it stays false when no attributes arrive at all.
         */
        boolean isEmpty = false;
    }

    private FlagHolder flagHolder = new FlagHolder();

    /**
     * Filled with exactly three tabs in onCreate and handed to the TabHeaderAdapter, so it must be
     * populated before that adapter is built.
     */
    private List<TabItem> tabItems = Collections.synchronizedList(new ArrayList<TabItem>());

    /**
     * Created with the activity, but its references are assigned in onCreate, and onScrolled
     * dereferences toolbar and topButtonController without checks.
     */
    private ToolbarScrollListener scrollListener = new ToolbarScrollListener();

    /**
     * Starts empty and is read and written only through the static accessors below.
     */
    private String searchKeyword = "";

    /**
     * Ties a sticky tab to the adapter items of the given viewType; onCreate uses view types 5, 6
     * and 8 with ids 0, 1 and 2.
     */
    public static final class TabItem {
        public int viewType;
        public String title;
        private int tabId;

        public TabItem(int id, int viewType, String title) {
            this.tabId = id;
            this.viewType = viewType;
            this.title = title;
        }
    }

    /**
     * Payload for recommendation cells of view type 4, pairing one SalePageShort with the current
     * category and page ids.
     */
    public static final class ProductItem {
        public int index;
        public int categoryId;
        public int salePageId;
        public SalePageShort salePageShort;
    }

    /**
     * Payload for the recommendation header items of view type 3.
     */
    public static final class HeaderInfo {
        public int categoryId;
        public int salePageId;
        public SalePage salePage;
    }

    /**
     * Payload for the gallery item of view type 1, carrying the page, its current and suggested
     * price, and the layout templates.
     */
    public static final class SalePageInfo {
        public int salePageId;
        public SalePage salePage;
        public SalePagePrice price;
        public ArrayList<LayoutTemplateData> layoutTemplates;
    }

    /**
     * Returns the user defined search keyword.
     */
    public static String getSearchKeyword(ProductPlusActivity activity) {
        return activity.searchKeyword;
    }

    /**
     * Sets the user defined search keyword.
     */
    public static String setSearchKeyword(ProductPlusActivity activity, String keyword) {
        // Returns the value just stored, so callers can assign and use the keyword in one
        // expression.
        activity.searchKeyword = keyword;
        return activity.searchKeyword;
    }

    /**
     * Pulls the epoch digits out of a date string such as "/Date(1500000000000)/", which yields
     * "1500000000000", and asks AppHelper to add a calendar event. If the ACTION_EDIT attempt
     * throws, it retries with ACTION_INSERT; a second failure is only printed. When the pattern
     * does not match, nothing happens.
     */
    public static void addSellingStartEvent(ProductPlusActivity act, SalePage salePage) {
        // The closing parenthesis must follow the digits directly, so a value with an offset
        // suffix such as "/Date(123+0800)/" does not match and no event is added.
        Pattern datePattern = Pattern.compile("/Date\\((\\d+)\\)");
        Matcher matcher = datePattern.matcher(salePage.data.SellingStartDateTime);

        if (matcher.find()) {
            String timeStamp = matcher.group(1);
            try {
                AppHelper.addSellingEventToCalendar(act, Intent.ACTION_EDIT, salePage, timeStamp);
            } catch (Exception ex) {
                try {
                    AppHelper.addSellingEventToCalendar(act, Intent.ACTION_INSERT, salePage, timeStamp);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    /**
     * These static accessors let helper listener classes reach the activity's private views.
     */
    public static ScrollRecyclerView getRecyclerView(ProductPlusActivity act) {
        return act.recyclerView;
    }

    public static ProductBuyButtonLayout getBottomButton(ProductPlusActivity act) {
        return act.bottomButton;
    }

    public static ImageButton getTopButton(ProductPlusActivity act) {
        return act.topButton;
    }

    /**
     * Routes to the private shareToFacebook, which reads the bottom button's sale page and so
     * needs displaySalePage to have run first.
     */
    public static void shareSalePage(ProductPlusActivity act) {
        act.shareToFacebook();
    }

    private LinearLayout actionBarLayout;

    private Toolbar toolbar;

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_plus);

        DialogHost.ClickableButtonState.createMarketIntent(this);

        // The launching intent must carry extras; getInt returns 0 when the id key is missing.
        extras = getIntent().getExtras();
        initialSalePageId = extras.getInt("com.torlanix.product.extra.salePageId");
        // The current id starts equal to the launch id, and onRestoreInstanceState may later
        // replace it with the saved one.
        salePageId2 = initialSalePageId;

        shareHelper = new ShopLinkFactory.AlternateLink();

        topButton = (ImageButton) findViewById(R.id.id_imgbtn_top);
        topButton.setOnClickListener(new BackToTopClickListener(this));

        bottomButton = (ProductBuyButtonLayout) findViewById(R.id.id_sale_page_bottomButton);
        bottomButton.setOnButtonClickListener(new ShareClickListener2(this));

        progressBar = (ProgressBar) findViewById(R.id.salepage_list_normal_progressbar);
        // Both the progress bar and the overlay start visible; onResume depends on this to send
        // the first page request.
        progressBar.setVisibility(View.VISIBLE);

        overlayView = findViewById(R.id.id_view);
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setOnClickListener(new ProductPlusButtonListener(this));

        UiHelper.logDebug();

        // Activate LinearLayout
        actionBarLayout = (LinearLayout) findViewById(R.id.id_linear_actionbar);

        // Activate toolbar enhancement
        toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.product_plus_actionbar_title));
            setToolbarBackNavigation(toolbar);

            // Resource 0 clears the background, and colour 0 is fully transparent text;
            // ToolbarScrollListener blends both back in as the user scrolls.
            toolbar.setBackgroundResource(0);
            toolbar.setTitleTextColor(0);
        }

        // Set layout manager with 2 spans
        SmoothGridLayoutManager layoutManager = new SmoothGridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new ProductPlusSpanSizeLookup(this, layoutManager));

        recyclerView = (ScrollRecyclerView) findViewById(R.id.id_rv_product);
        recyclerView.removeAllViews();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setTopBtn(topButton);
        recyclerView.setBottomButton(bottomButton);
        // The listener needs the RecyclerView reference before any scroll event arrives.
        scrollListener.recyclerView = recyclerView;

        // On a fresh activity the field is always null here, so a new adapter is built for this
        // RecyclerView.
        if (adapter == null) {
            adapter = new ProductPlusAdapter(this, recyclerView);
        }
        recyclerView.setAdapter(adapter);

        // 置頂功能
        TabItem tab01 = new TabItem(0, 5,
                getString(R.string.product_plus_stickytab_detail));
        // Tab order is detail, info, recommendation, matched to view types 5, 6 and 8, which
        // displaySalePage and populateRecommendList add later in that same order.
        tabItems.add(tab01);
        TabItem tab02 = new TabItem(1, 6,
                getString(R.string.product_plus_stickytab_info));
        tabItems.add(tab02);
        TabItem tab03 = new TabItem(2, 8,
                getString(R.string.product_plus_stickytab_recommand));
        tabItems.add(tab03);

        if (stickyTabHelper == null) {
            stickyTabHelper = new TabHeaderAdapter(this, recyclerView, tabItems);
        }

        // Give scrollListener some references & pass to adapter.
        scrollListener.toolbar = toolbar;
        // These assignments must happen before the first scroll, because onScrolled uses the
        // toolbar, the action bar layout and the controller directly.
        scrollListener.actionBarLayout = actionBarLayout;
        scrollListener.topButtonController = this;
        stickyTabHelper.toolbar = toolbar;

        // The same HeaderAdapter is shared by the touch listener and the sticky header decoration,
        // so both see one page state.
        HeaderAdapter pageListener = new HeaderAdapter(recyclerView, stickyTabHelper, true);

        stickyScrollController = new ItemTouchListener(recyclerView, pageListener);
        // Disabled until the sale page has been displayed.
        stickyScrollController.touchEnabled = false;
        ActionBarUtils.getInstance();
        // The action bar height becomes the touch offset, so positions are measured below the bar.
        stickyScrollController.offset = ActionBarUtils.getActionBarHeight();

        RecyclerViewBuilder decorationBuilder = new RecyclerViewBuilder()
                .setAdapter(adapter)
                .setRecyclerView(recyclerView)
                .setLoadListener(stickyTabHelper, false);
        ActionBarUtils.getInstance();
        StickyHeaderDecoration headerDecoration = decorationBuilder
                .setSpanCount(ActionBarUtils.getActionBarHeight())
                .setPageListener(pageListener)
                .setTouchListener(stickyScrollController)
                .setItemTouchListener(new ProductPlusTabListener(this))
                .build();

        // The decoration is attached after the adapter is set, which the builder above received.
        recyclerView.addItemDecoration(headerDecoration);

        // Open the first item - product images.
        ProductPlusAdapter.AdapterItem imageItem = new ProductPlusAdapter.AdapterItem();
        // View type 1 is the gallery; its payload is filled later in displaySalePage by looking up
        // all items of this type.
        imageItem.viewType = 1;
        adapter.items.add(imageItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic_menu, menu);

        // The cart holder exists only after the menu is created, which is why onResume and the
        // cart event both check it for null.
        cartMenuHolder = new CartSearchMenu(menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Search uses the searchable configuration registered for this activity's component; query
        // and suggestion callbacks go to separate listener classes.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new ProductSearchListener(this));
        searchView.setOnSuggestionListener(new ProductPlusSuggestionListener(this));

        return true;
    }

    /**
     * Builds share content from the sale page held by the bottom button rather than from
     * salePage2; both are set from the same object in displaySalePage.
     */
    private void shareToFacebook() {
        SalePage salePage = bottomButton.salePage;
        ShareContentBuilder builder = new ShareContentBuilder(this);

        // When UiHelper.isZero returns true for the fixed argument, the shop name is built from
        // two string resources; otherwise the sale page's own ShopName is used.
        String shopName = UiHelper.isZero(1042) ?
                getString(R.string.default_text) +
                        getString(R.string.default_text_mall) :
                salePage.data.ShopName;

        String text = getString(R.string.share_fb_name_content_with_format,
                shopName,
                salePage.data.Price,
                salePage.data.Title);
        builder.contentBuilder.setContentTitle(text);

        // The format fills %s with UiHelper.salePageType and %d with the sale page Id.
        String shareUrl = String.format(SHARE_URL_FORMAT, UiHelper.salePageType,
                salePage.data.Id);
        builder.contentBuilder.setContentUrl(Uri.parse(shareUrl));

        if (salePage.data.ImageCount > 0) {
            builder.contentBuilder.setImageUrl(Uri.parse("http:" + salePage.data.ImageList.get(0).PicUrl + ".png"));
        }

        builder.share();

        // update share state, bind listener when onResume
        shareToFacebook = true;
    }

    /**
     * Required by AbsListView.OnScrollListener and left empty; the RecyclerView reports scrolling
     * to ToolbarScrollListener instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Empty for the same reason as onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount,
                         int totalItemCount) {

    }

    private static final String SHARE_URL_FORMAT = "http://tw.shop.example/ref/1042/%s/%d";

    @Override
    protected void onStart() {
        super.onStart();
        storeBrowseTagId(salePageId2);
        AppHelper.setScreenName2(
                getString(R.string.product_plus_ga_screen_detail));
        AppHelper.sendScreenView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomButton.setIsShare(shareToFacebook);

        // Re-checks the status on each return once data has loaded, so a closed or unlisted page
        // shows its dialog again.
        if (realTimeDatum2 != null) {
            SalePageRealTimeDatum data = this.realTimeDatum2;
            String statusInt = data.getStatusDef();
            SalePageStatus status = SalePageStatus.valueOf(statusInt);
            updateSalePageStatus(status);
        }

        // Requests the cart on every resume so the badge can refresh.
        requestHandler.listener.handleRequest(AppHelper.buildCartRequest());

        // Sends request type 500 only while the page is still unloaded. The memory cache is
        // enabled, and the base class fields salePageId and productTag are set after the request
        // is handed off.
        if (progressBar.getVisibility() == View.VISIBLE) {
            int salePageId = salePageId2;

            String productTag = UiHelper.getVersionName();

            Request request = new Request(500);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
            handleRequest(request);

            this.salePageId = salePageId;
            this.productTag = productTag;
        }

        if (cartMenuHolder != null) {
            if (cartMenuHolder.cartItem != null) {
                ((ShoppingCartActionProvider) MenuItemCompat.getActionProvider(cartMenuHolder.cartItem)).updateBadge();
            }
        } else {
            UiHelper.logDebug();
        }

        // Paired with the unregister call in onPause, so the onEventMainThread handlers receive
        // events only while the activity is in the foreground.
        EventBus.getDefault().register(this, true, 0);

        // The adapter is nulled only in onDestroy, so this check guards against late calls.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final int REQ_SHOP_CATEGORY_FRAGMENT = 1;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SHOP_CATEGORY_FRAGMENT:
                    RecyclerView.ViewHolder holder;
                    LinearLayoutManager manager = (LinearLayoutManager) adapter.callback.getLayoutManager();
                    int position = manager.findFirstVisibleItemPosition();

                    // A negative position means no row is laid out, so there is no holder to
                    // update.
                    if (position < 0) {
                        break;
                    }
                    int viewType = adapter.getItemViewType(position);
                    if (viewType == 1) {
                        // The holder lookup can yield null for an unbound row, and the instanceof
                        // test skips that case as well as any other holder type.
                        holder = recyclerView.findViewHolderForPosition(position);
                        if (holder instanceof SalePageViewHolder) {
                            SalePageViewHolder pageHolder = (SalePageViewHolder) holder;
                            int page = data.getIntExtra("resultExtraPageIndex", 0);
                            pageHolder.setCurrentPage(page);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Ends event delivery that was started in onResume.
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Closed or unlisted pages get a confirmation dialog whose listener is
     * ProductPlusCloseDialogListener. NoStart sets button mode 3, SoldOut sets mode 4, and Normal
     * delegates to updateBottomButtonMode; any other status leaves the button unchanged.
     */
    private void updateSalePageStatus(SalePageStatus status) {
        if (status == SalePageStatus.IsClosed ||
                status == SalePageStatus.UnListing) {
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(this);
            builder.message = builder.activity.getString(R.string.salepage_not_available);
            ProductPlusCloseDialogListener listener = new ProductPlusCloseDialogListener(this);
            builder.positiveText = builder.activity.getString(R.string.ok);
            builder.positiveListener = listener;
            builder.show2();

        } else if (status == SalePageStatus.NoStart) {
            bottomButton.setMode(3);

        } else if (status == SalePageStatus.SoldOut) {
            bottomButton.setMode(4);

        } else if (status == SalePageStatus.Normal) {
            updateBottomButtonMode(status);
        }
    }

    /**
     * Appends a type-6 header and a type-3 header and binds a HeaderInfo to every type-3 item. For
     * non-empty data it adds a type-8 header and one type-4 cell per entry, so three entries give
     * three cells bound to data[0], data[1] and data[2] in order.
     */
    private void populateRecommendList(ArrayList<SalePageShort> data) {
        ProductPlusAdapter.AdapterItem highlightHeader = new ProductPlusAdapter.AdapterItem();
        highlightHeader.viewType = 6;
        adapter.items.add(highlightHeader);
        adapter.notifyDataSetChanged();

        ProductPlusAdapter.AdapterItem recommendHeader = new ProductPlusAdapter.AdapterItem();
        recommendHeader.viewType = 3;
        adapter.items.add(recommendHeader);
        adapter.notifyDataSetChanged();

        // Bind the option data to the item
        List<ProductPlusAdapter.AdapterItem> items = adapter.getItemsOfType(3);

        HeaderInfo info;

        // Every item of type 3 gets a fresh HeaderInfo, including any that existed before this
        // call.
        for (ProductPlusAdapter.AdapterItem item : items) {
            info = new HeaderInfo();
            info.categoryId = categoryId;
            info.salePageId = salePageId2;
            info.salePage = salePage2;
            item.data = info;
        }

        // If having data, adding them to the list.
        if (data.size() > 0) {
            ProductPlusAdapter.AdapterItem recommendItem = new ProductPlusAdapter.AdapterItem();
            recommendItem.viewType = 8;
            adapter.items.add(recommendItem);
            adapter.notifyDataSetChanged();

            List<ProductPlusAdapter.AdapterItem> temp = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProductPlusAdapter.AdapterItem productItem = new ProductPlusAdapter.AdapterItem();
                productItem.viewType = 4;
                temp.add(productItem);
            }
            adapter.items.addAll(temp);
            adapter.notifyDataSetChanged();

            items = adapter.getItemsOfType(4);

            items.size();
            data.size();
            UiHelper.logDebug();

            int j = 0;
            ProductItem pItem;
            // Pairs cells with entries by position. This holds only while the adapter has no
            // earlier type-4 items; otherwise j would pass the end of data.
            for (ProductPlusAdapter.AdapterItem item : items) {
                pItem = new ProductItem();
                pItem.categoryId = categoryId;
                pItem.salePageId = salePageId2;
                pItem.salePageShort = data.get(j++);
                item.data = pItem;
            }
        }

        // The secondary items have been created completely, now copy them to a cached buffer.
        if (adapter.hasSecondaryItem() && data.size() > 0) {
            // Copies the whole adapter list, not just the secondary items, into the sticky tab
            // helper, replacing what it held; this happens only when recommendations exist.
            List<ProductPlusAdapter.AdapterItem> secondaries = adapter.items;
            stickyTabHelper.items.clear();
            stickyTabHelper.items.addAll(secondaries);
        }
    }

    /**
     * Saves the browsed product ID into the browse record, keeping the last 20 IDs.
     */
    private void storeBrowseTagId(int productId) {
        String tagIds;
        SharedPreferences preference = this.getSharedPreferences("com.torlanix.shared.preference",
                Context.MODE_MULTI_PROCESS);
        // A missing record reads as the empty string, which the branch below turns into just the
        // current id.
        String recordTag = preference.getString("com.torlanix.browse.record", "");

        // Check if the current productId is at the end of the recordTag.
        // If it is, just skip the following part.
        if (!("," + recordTag).endsWith("," + productId)) {
            if (recordTag.equals("")) {
                tagIds = "" + productId;
            } else {
                // Split the recorded tags and keep the user's last 20 records.
                final int maxRecordSize = 20;
                String[] tagArray = recordTag.split(",");
                // LinkedHashSet keeps insertion order and also collapses any duplicate ids found
                // in the stored string.
                Set<String> tagValues = new LinkedHashSet<>();

                for (int i = 0; i < tagArray.length; i++) {
                    tagValues.add(tagArray[i]);
                }

                String productIdStr = Integer.toString(productId);

                // If there are 20 items already, remove the first(oldest) one;
                if (tagValues.contains(productIdStr)) {
                    tagValues.remove(productIdStr);
                } else if (tagValues.size() == maxRecordSize) {
                    tagValues.remove(tagValues.iterator().next());
                }

                tagValues.add(productIdStr);

                StringBuffer buffer = new StringBuffer();
                Iterator<String> iterator = tagValues.iterator();
                while (iterator.hasNext()) {
                    buffer.append(iterator.next());
                    if (iterator.hasNext()) {
                        buffer.append(",");
                    }
                }

                tagIds = buffer.toString();
            }
            // commit writes synchronously and stores the rebuilt string under the same key that
            // was read.
            preference.edit().putString("com.torlanix.browse.record", tagIds).commit();
        }
    }

    /**
     * Save current RecyclerView position and other states of this page.
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the RecyclerView's vertical scroll offset together with the share flag and the
        // current page and category ids.
        offsetY = (float) recyclerView.getVerticalScrollOffset();

        outState.putFloat("offsetY", offsetY);
        outState.putBoolean("savedStateShareToFacebook", shareToFacebook);
        outState.putInt("com.torlanix.product.extra.salePageId", salePageId2);
        outState.putInt("com.torlanix.product.extra.categoryId", categoryId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the fields saved by onSaveInstanceState. This runs after onStart and before
        // onResume, so the request in onResume uses the restored page id.
        if (savedInstanceState != null) {
            salePageId2 = savedInstanceState.getInt("com.torlanix.product.extra.salePageId");
            categoryId = savedInstanceState.getInt("com.torlanix.product.extra.categoryId");
            offsetY = savedInstanceState.getFloat("offsetY");
            shareToFacebook = savedInstanceState.getBoolean("savedStateShareToFacebook");
            UiHelper.logDebug();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the RecyclerView and adapter references after the superclass call lets them be
        // collected with the activity.
        super.onDestroy();

        recyclerView = null;
        adapter = null;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item != null) {
            shareHelper.setPayload(salePage2);
        }

        switch (item.getItemId()) {
            case R.id.share_fb:
                ShareContent content = shareHelper.createPrimary();
                ShareContentBuilder builder = new ShareContentBuilder(this);
                builder.contentBuilder.setContentTitle(content.getTitle());
                builder.contentBuilder.setContentUrl(Uri.parse(content.getUrl()));
                builder.contentBuilder.setContentDescription(content.getDescription());

                // The image is set only when the URL is not blank, so content without a picture
                // still shares.
                if (!TextHelper.isBlank(content.getImageUrl())) {
                    builder.contentBuilder.setImageUrl(Uri.parse(content.getImageUrl()));
                }

                builder.share();
                return true;
            case R.id.share_line:
                FavoritePreferences.shareLine(this, shareHelper.createSecondary().getShareText());
                return true;
            case R.id.share_sms:
                FavoritePreferences.shareSms(this, shareHelper.createTertiary().getShareText());
                return true;
            case R.id.share_mail:
                ShareEmailContent shareEmailContent = shareHelper.createQuaternary();
                FavoritePreferences.shareMail(
                        this,
                        shareEmailContent.getSubject(),
                        shareEmailContent.getBody(),
                        shareEmailContent.getChooserTitle()
                );
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * EventBus subscribes the category event.
     *
     * @param e For categories
     */
    public void onEventMainThread(CategoryTreeEvent e) {
        if (e.getMap().containsKey("com.torlanix.categorytree.category_id")) {
            AppHelper.startCategoryList(
                    this,
                    ((Integer) e.getMap().get("com.torlanix.categorytree.category_id")).intValue(),
                    null
            );

            MallCategoryController.dismiss();
        }
    }

    /**
     * Update the BottomButton mode for a normal sale page.
     *
     * @param status SalePageStatus
     */
    private void updateBottomButtonMode(SalePageStatus status) {
        if (status == SalePageStatus.Normal &&
                bottomButton.salePage.data.IsShareToBuy) {

            bottomButton.setMode(1);
        } else if (status == SalePageStatus.Normal) {
            bottomButton.setMode(2);
        }
    }

    /**
     * Event that shares the sale page to Facebook.
     *
     * @param e unused event
     */
    public void onEventMainThread(ProductSalePageShareEvent e) {
        // Gives bus events the same share path as the share button.
        shareToFacebook();
    }

    /**
     * Event that will update badge in product page.
     *
     * @param e unused event
     */
    public void onEventMainThread(ShoppingCartCountEvent e) {
        // The menu may not be inflated yet, so each badge update checks both the holder and its
        // cart item.
        if (cartMenuHolder != null) {
            if (cartMenuHolder.cartItem != null) {
                ((ShoppingCartActionProvider) MenuItemCompat.getActionProvider(cartMenuHolder.cartItem)).updateBadge();
            }
        } else {
            UiHelper.logDebug();
        }
    }

    /**
     * CategoryTree展開事件
     */
    public void onEventMainThread(ShowCategoryTreeEvent e) {
        // Opens the category tree for the category taken from the last displayed page, which is 0
        // before any page has loaded.
        new MallCategoryController(this, categoryId).show();
    }

    /**
     * Override the onTouchEvent to get the motionEvent object.
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach Activity.onTouchEvent, so this keeps the
        // most recent unhandled event.
        this.lastTouchEvent = event;

        return super.onTouchEvent(event);
    }

    /**
     * 主要處理置頂效果的類別
     */
    public final static class ToolbarScrollListener extends RecyclerView.OnScrollListener {
        RecyclerView recyclerView;

        public View headerView;

        public RecyclerView.OnScrollListener wrappedListener;

        ActionCallback topButtonController;

        Toolbar toolbar;

        /**
         * Refreshed from the RecyclerView on every onScrolled call, and drives both the parallax
         * and the toolbar blend.
         */
        private int scrollOffset;

        private int scrollThreshold = 4;

        public BarVisibilityListener barListener;

        LinearLayout actionBarLayout;

        /**
         * 覆寫 onScrollState 支援 button controller
         *
         * @param recyclerView RecyclerView
         * @param newState     int
         */
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // Forwards to the wrapped listener first. While a controller is set, an idle state
            // shows the bars and starts the button fade, and any other state hides the bars.
            super.onScrollStateChanged(recyclerView, newState);
            if (wrappedListener != null) {
                wrappedListener.onScrollStateChanged(recyclerView, newState);
            }

            if (topButtonController != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    barListener.showBars();
                    topButtonController.onDismiss();
                } else {
                    barListener.hideBars();
                }
            }
        }

        /**
         * 置頂的載入會在這
         *
         * @param recyclerView RecyclerView
         */
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // The cast requires the RecyclerView to be a ScrollRecyclerView, which is the only
            // type onCreate attaches this listener to.
            this.scrollOffset = ((ScrollRecyclerView) recyclerView).getVerticalScrollOffset();

            UiHelper.logDebug();

            /**
             * 視差效果
             */
            if (headerView != null) {
                // Check if its version greather than API 11.
                boolean shouldParallaxing = android.os.Build.VERSION.SDK_INT >= 11;
                // View.setTranslationY exists from API 11 on. The header moves at a third of the
                // scroll, so an offset of 300 px shifts it by 100 px.
                if (shouldParallaxing) {
                    headerView.setTranslationY(scrollOffset / 3.0f);
                    UiHelper.logDebug();
                }
            } else {
                UiHelper.logDebug();
            }

            final LinearLayoutManager layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
            final ProductPlusAdapter adapter = (ProductPlusAdapter) recyclerView.getAdapter();
            final int position = layoutManager.findFirstVisibleItemPosition();
            // The button threshold depends on whether any article item (type 2) exists: position 1
            // if it does, position 5 if not. With first visible position 3, the button shows when
            // there is an article and fades when there is none.
            final int index = adapter.getItemsOfType(2).size() == 0 ? 5 : 1;
            final boolean shouldShow = position >= index;

            if (shouldShow) {
                // Runs on every scroll callback, so each one cancels a pending fade and keeps the
                // button fully visible.
                topButtonController.onConfirm();
            } else {
                topButtonController.onDismiss();
            }

            if (wrappedListener != null) {
                wrappedListener.onScrolled(recyclerView, dx, dy);
            }

            UiHelper.logDebug();

            /**
             * 置頂收合
             */
            float ratio = ((float) scrollOffset) / ((float) toolbar.getHeight() * 3.0f / 2.0f);
            // Prevent the ratio being out of bounds!
            if (ratio < 0) {
                ratio = 0;
            } else if (ratio >= 1) {
                ratio = 1;
            }

            // Both colours are read from resources on every scroll event and only their alpha is
            // scaled.
            int toolbarColor = TorlaNixApp.getAppResources().getColor(R.color.bg_navi);
            int toolbarTextColor = TorlaNixApp.getAppResources().getColor(R.color.toolbar_textcolor);

            toolbar.setBackgroundColor(blendColor(ratio, toolbarColor));
            toolbar.setTitleTextColor(blendColor(ratio, toolbarTextColor));

            // Keep the LinearLayout opaque while the scrolling value is below 20%
            if (ratio < 0.2f) {
                actionBarLayout.setAlpha(1.f);
            }

            super.onScrolled(recyclerView, dx, dy);
        }

        /**
         * Scales only the alpha channel of the color by the ratio.
         */
        private static int blendColor(float ratio, int color) {
            int alpha = (int) ((color >>> 24) * ratio);
            return alpha << 24 | (color >> 16 & 0xff) << 16 | (color >> 8 & 0xff) << 8 | color & 0xff;
        }
    }

    /**
     * Contract for objects that hide and show bars while the list scrolls or settles.
     */
    public interface BarVisibilityListener {
        void hideBars();
        void showBars();
    }

    @Override
    public final void onConfirm() {
        UiHelper.logDebug();

        if (topButtonAnimator != null) {
            topButtonAnimator.cancel();
        }

        topButton.setAlpha(1.0f);
        topButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDismiss() {
        UiHelper.logDebug();
        if (topButton.getVisibility() == View.GONE) {
            return;
        }

        if (topButtonAnimator != null) {
            topButtonAnimator.cancel();
        }

        topButtonAnimator = ObjectAnimator
                .ofFloat(topButton, "alpha", 1.0f, 0.0f);
        topButtonAnimator.setStartDelay(1000);
        topButtonAnimator.setDuration(300);
        topButtonAnimator.addListener(new ProductPlusAnimatorListener(this));
        topButtonAnimator.start();
    }

    /**
     * Use this method to bind data rather than the classic way,
     * The data will be adjusted in the adapter.
     */
    @Override
    protected final void displaySalePage(SalePage data, ArrayList<LayoutTemplateData> maybeResultOld,
        SalePageMoreInfo productAttributes, SalePageHotList recommendList,
        SalePageRealTimeDatum realtime) {
        this.salePage2 = data;
        this.realTimeDatum2 = realtime;
        this.layoutTemplates = maybeResultOld;

        // Must precede updateSalePageStatus, because updateBottomButtonMode reads the sale page
        // from the button.
        bottomButton.setSalePage(data);

        if (data.data != null) {
            categoryId = data.data.ShopCategoryId;
        }

        SalePageInfo imageHolder;
        // The gallery and status steps run only when the page carries data, and they dereference
        // realtime without a check.
        if (data.data != null) {
            List<ProductPlusAdapter.AdapterItem> items = adapter
                    .getItemsOfType(1);
            for (ProductPlusAdapter.AdapterItem item : items) {
                imageHolder = new SalePageInfo();
                // Uses the id from the launch intent, not the possibly restored current id.
                imageHolder.salePageId = this.initialSalePageId;
                imageHolder.salePage = data;
                imageHolder.price = new SalePagePrice(realtime.getPrice(), realtime.getSuggestPrice());
                imageHolder.layoutTemplates = maybeResultOld;
                item.data = imageHolder;
            }

            ArrayList<SalePageImage> images = data.data.ImageList;
            ProductPlusAdapter.GalleryPagerAdapter imageAdapter = adapter.galleryAdapter;
            // Clearing before adding replaces the gallery images instead of appending to the
            // previous ones.
            imageAdapter.images.clear();
            imageAdapter.images.addAll(images);
            imageAdapter.notifyDataSetChanged();
            // Returns the list to the top so the new gallery is in view.
            recyclerView.scrollToPosition(0);

            updateSalePageStatus(SalePageStatus.valueOf(realtime.getStatusDef()));
        }

        // Info meta header
        ProductPlusAdapter.AdapterItem artHeader = new ProductPlusAdapter.AdapterItem();
        // The type-5 info header and the type-2 article are appended in that order, matching the
        // first two sticky tabs.
        artHeader.viewType = 5;
        adapter.items.add(artHeader);
        adapter.notifyDataSetChanged();
        // Put article if it is available
        ProductPlusAdapter.AdapterItem article = new ProductPlusAdapter.AdapterItem();
        article.viewType = 2;
        adapter.items.add(article);
        adapter.notifyDataSetChanged();

        if (productAttributes != null) {
            recyclerView.setUrl(productAttributes.SaleProductDesc_Content);

            // The title is set from the description even when that description is null or an empty
            // body.
            adapter.title = productAttributes.SaleProductDesc_Content;
            adapter.config.title = adapter.title;

            if (productAttributes.SaleProductDesc_Content != null &&
                    !productAttributes.SaleProductDesc_Content.contains("<body></body>")) {
                // Display the article on the page
                List<ProductPlusAdapter.AdapterItem> items = adapter
                        .getItemsOfType(2);
                // The description goes onto the first type-2 item, the article appended just
                // above.
                items.get(0).data = productAttributes.SaleProductDesc_Content;

                adapter.title = productAttributes.SaleProductDesc_Content;
                adapter.config.title = adapter.title;
            } else {
                flagHolder.isEmpty = true;
                // Empty the article viewType so that we have no popup on click.
                adapter.removeSecondaryItems(2);
                ProductPlusAdapter.AdapterItem footer = new ProductPlusAdapter.AdapterItem();
                footer.viewType = 0;
                adapter.items.add(footer);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Empty the article viewType so that we have no popup on click.
            adapter.removeSecondaryItems(2);
            ProductPlusAdapter.AdapterItem footer = new ProductPlusAdapter.AdapterItem();
            footer.viewType = 0;
            adapter.items.add(footer);
            adapter.notifyDataSetChanged();
        }

        // Flatten the recommend list.
        ArrayList<SalePageShort> recommendData = new ArrayList<>();
        // Concatenates the nested lists in order, so [[a, b], [c]] becomes [a, b, c];
        // recommendList itself must not be null.
        int initSize = recommendList.data.size();
        for (int i = 0; i < initSize; i++) {
            recommendData.addAll(recommendList.data.get(i));
        }

        populateRecommendList(recommendData);

        // Hiding the progress bar stops onResume from requesting the page again, and enabling
        // touch lets the sticky tabs react now that all sections exist.
        progressBar.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        stickyScrollController.touchEnabled = true;

        // Here trigger to update the list
        adapter.notifyDataSetChanged();
    }
}
