/*
 * Drives a shop's home page: onCreate wires views and listeners, and every onResume sends a
 * request built by AppHelper plus shop-introduction (1101), shop-category (100) and trace-list
 * (806) requests. onRequestFinished dispatches each tracked reply by request type. The 1101 branch
 * fills the signboard, banner and action-bar title, then sends the category sale-page request and
 * the layout request (205), so those two always follow a successful introduction. Layout replies
 * inflate view stubs and bind templates, sale-page replies rebuild the grid, and ranking replies
 * (5000) fill the ranking grid. Static accessors and startCategoryRedirect let outside click
 * listeners read shopId, shopIntroduce and categoryId.
 */
package com.torlanix.mallapp;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.category.ShopCategory;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.trace.TraceShopList;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.models.SideBarShopCategory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.AppHelper;
import app.ui.BaseRequestActivity;
import app.ui.CategoryType;
import app.ui.ContentFragmentNavigator;
import app.ui.DotIndicatorFlipper;
import app.ui.FavoriteToggle;
import app.ui.ListFilterType;
import app.ui.MallCategoryClickListener;
import app.ui.MallHomeClickListener;
import app.ui.MallShopHomeClickListener;
import app.ui.PromoteTargetManager;
import app.ui.RankingButtonClickListener;
import app.ui.SalePageClickListener6;
import app.ui.SaleRankingGridLayout;
import app.ui.MallShopCategoryFragment;
import app.ui.ShopCategoryManager;
import app.ui.ShopPromotionTagsBuilder;
import app.ui.ShopSignboardView;
import app.ui.TextHelper;
import app.ui.UiHelper;

public class MallShopHomePageActivity extends BaseRequestActivity
        implements View.OnClickListener, SaleRankingGridLayout.OnGridItemClickListener {

    /**
     * Null until the first type-100 reply; afterwards it is the very list held by
     * ShopCategoryManager.instance, so a later category reply that clears and refills that list
     * changes this field's contents too.
     */
    private ArrayList shopCategories;
    /**
     * Null until a type-1101 reply carries a non-null entity; startCategoryRedirect refuses to
     * navigate while it is null.
     */
    private ShopIntroduceEntity shopIntroduce;
    /**
     * Receives the shop introduction through buildPromoteTargets and labels each incoming sidebar
     * category through applyDiscountLabels.
     */
    private PromoteTargetManager promoteTargetManager;
    /**
     * Only switched to VISIBLE here, when a ranking reply has at least one entry; an empty or null
     * ranking leaves its visibility unchanged.
     */
    private View rankingView;
    private SaleRankingGridLayout rankingGrid;
    private GridLayout salePageListContainer;
    /**
     * One listener instance is shared by every sale-page item view built in addSalePageItems.
     */
    private SalePageClickListener6 clickListener = new SalePageClickListener6(this);
    /**
     * Read from the launching intent; a missing extra yields 0, which is then used as the shop id
     * in every request.
     */
    private int shopId;
    /**
     * Stays 0 until the introduction reply copies shopIntroduce.CategoryId into it.
     */
    private int categoryId;
    private ShopSignboardView signboard;

    public static int getShopId(MallShopHomePageActivity mallshophomepageactivity) {
        return mallshophomepageactivity.shopId;
    }

   /**
    * Builds a bundle of shopId, the introduction and a parent SideBarShopCategory titled with the
    * shop-category string, then navigates to MallShopCategoryFragment through a CONTENT_REDIRECT
    * navigator with zoom-in and no-op exit animations.
    */
   public static void startCategoryRedirect(MallShopHomePageActivity mallshophomepageactivity) {

       // Categories and introduction arrive in separate replies (100 and 1101), so a call before
       // both have landed returns silently with no navigation.
       if (mallshophomepageactivity.shopCategories == null || mallshophomepageactivity.shopIntroduce == null) {
           return;
       }
       int i = mallshophomepageactivity.shopId;
       ShopIntroduceEntity shopintroduceentity = mallshophomepageactivity.shopIntroduce;
       String s = mallshophomepageactivity.getString(R.string.actionbar_title_shopcategory);
       ArrayList arraylist = mallshophomepageactivity.shopCategories;
       SideBarShopCategory sidebarshopcategory = new SideBarShopCategory(s, arraylist);
       Bundle bundle = new Bundle();
       bundle.putInt("shopId", i);
       bundle.putParcelable("shopIntro", shopintroduceentity);
       bundle.putParcelable("parentCategory", sidebarshopcategory);
       ContentFragmentNavigator contentfragmentnavigator = new ContentFragmentNavigator();
       contentfragmentnavigator.fragmentClass = MallShopCategoryFragment.class;
       contentfragmentnavigator.action = "com.torlanix.CONTENT_REDIRECT";
       contentfragmentnavigator.enterAnim = R.anim.zoom_in;
       contentfragmentnavigator.exitAnim = R.anim.none_anim;
       contentfragmentnavigator.extras = bundle;
       contentfragmentnavigator.navigate(mallshophomepageactivity);
    }

    public static ShopIntroduceEntity getShopIntroduce(MallShopHomePageActivity mallshophomepageactivity) {
        return mallshophomepageactivity.shopIntroduce;
    }

    public static int getCategoryId(MallShopHomePageActivity mallshophomepageactivity) {
        return mallshophomepageactivity.categoryId;
    }

    /**
     * Only builds and wires views; no request is sent here, because onResume sends them every time
     * the activity returns to the foreground.
     */
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.promoteTargetManager = new PromoteTargetManager();


        setContentView(R.layout.mall_shop_homepage);
        shopId = getIntent().getIntExtra("com.torlanix.mallapp.extra.shopId", 0);

        signboard = ((ShopSignboardView) findViewById(R.id.mall_shop_homepage_signboard));
        // The signboard toggle uses mode 1 keyed by the shop id, whereas sale-page toggles in
        // addSalePageItems use mode 0 keyed by the sale-page id.
        signboard.favoriteCheckBox.setMode(1);
        signboard.favoriteCheckBox.setId(shopId);
        
        rankingView = findViewById(R.id.mall_shop_homepage_ranking);
        rankingView.findViewById(R.id.mall_homepage_ranking_container).setOnClickListener(new RankingButtonClickListener(this));

        rankingGrid = ((SaleRankingGridLayout) rankingView.findViewById(R.id.mall_homepage_salepage_list_container));
        rankingGrid.setonGridItemClickListener(this);

        salePageListContainer = (GridLayout) findViewById(R.id.mall_shop_homepage_salepage_list_container);
        // Adding and removing grid items animates only on SDK 13 and later; older devices fill the
        // grid without a transition.
        if (Build.VERSION.SDK_INT >= 13) {
            LayoutTransition layouttransition = new LayoutTransition();
            salePageListContainer.setLayoutTransition(layouttransition);
        }
        View allGoodsBtnView = findViewById(R.id.mall_shop_homepage_all_goods_btn);
        MallHomeClickListener mallHomeClickListener = new MallHomeClickListener(this);
        allGoodsBtnView.setOnClickListener(mallHomeClickListener);
    }

    protected void onStart() {
        super.onStart();
    }


    /**
     * Runs on every resume, so the introduction reply, and with it the sale-page and layout
     * requests, repeats each time; three of the four requests here are marked for memory caching.
     */
    protected void onResume() {
        super.onResume();
        handleRequest(AppHelper.buildAppVersionRequest(shopId, "Weekly", 4));
        Request shopIntroductionRequest = new Request(1101);
        shopIntroductionRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        shopIntroductionRequest.setMemoryCacheEnabled(true);
        handleRequest(shopIntroductionRequest);
        Request shopCategoriesRequest = new Request(100);
        shopCategoriesRequest.setMemoryCacheEnabled(true);
        shopCategoriesRequest.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        handleRequest(shopCategoriesRequest);
        // Carries no shop id: the trace list is fetched as a whole and searched for this shop in
        // the 806 branch.
        Request traceShopsRequest = new Request(806);
        traceShopsRequest.setMemoryCacheEnabled(true);
        handleRequest(traceShopsRequest);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.mall_shop_homepage, menu);
        MenuItem categoryItem = menu.findItem(R.id.action_category);
        View categoryView = categoryItem.getActionView();
        // The category action item uses a custom action view, so its click is wired on that view
        // rather than through onOptionsItemSelected.
        categoryView.setOnClickListener(new MallShopHomeClickListener(this));
        return true;
    }

    /**
     * Replies for requests not held in this.requests are ignored; each tracked reply hides the
     * indeterminate progress bar and is removed before its type is handled, even if other requests
     * are still pending.
     */
    public void onRequestFinished(Request request, Bundle resultData) {
        if (this.requests.contains(request)) {
            this.setSupportProgressBarIndeterminateVisibility(Boolean.valueOf(false));
            this.requests.remove(request);
            switch (request.getRequestType()) {
                case 100:
                    // Expects the reply bundle to hold the category list; without it the iteration
                    // below fails on shopCategories.List.
                    ShopCategoryList shopCategories = (ShopCategoryList) resultData.getParcelable("com.torlanix.extra.shopCategoryList");

                    // The manager is a shared, lazily created singleton; clearing it first means
                    // categories from a previously shown shop do not survive into this one.
                    if (ShopCategoryManager.instance == null) {
                        ShopCategoryManager.instance = new ShopCategoryManager();
                    }
                    ShopCategoryManager mgr = ShopCategoryManager.instance;
                    mgr.categories.clear();
                    Iterator iterator = shopCategories.List.iterator();
                    while (iterator.hasNext()) {
                        ShopCategory shopCategory = (ShopCategory) iterator.next();
			SideBarShopCategory sideBarShopCategory = new SideBarShopCategory(shopCategory);
                        // Each category is labelled before it is added, so the shared list only
                        // ever holds labelled entries.
                        this.promoteTargetManager.applyDiscountLabels(sideBarShopCategory);
			mgr.categories.add(sideBarShopCategory);
                    }

                    this.shopCategories = mgr.categories;
		    break;
                case 300:

                    SalePageList salePageList = (SalePageList) resultData.getParcelable("com.torlanix.extra.salePageList");
                    // A null list leaves the current grid untouched; a non-null list replaces its
                    // contents entirely.
                    if (salePageList != null) {
                        this.addSalePageItems(salePageList.data);
                    }
                    break;
                case 205:

                    ArrayList newLayoutDataList= (ArrayList) resultData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
                    // Becomes true only when a template with non-empty Data has code
                    // MobileHome_SpImage; while false, the signboard picture acts as the page's
                    // image and click target.
                    boolean has = false;
                    Iterator iterator1 = newLayoutDataList.iterator();
                    while (iterator1.hasNext()) {
			 LayoutTemplateCodeAndData atemplatecodeanddata=(LayoutTemplateCodeAndData) iterator1.next();
                        // Templates with null or empty Data are skipped entirely: no stub is
                        // inflated and nothing is bound for them.
                        if (atemplatecodeanddata.Data != null && atemplatecodeanddata.Data.size() > 0) {

                            View mainContainer = findViewById(android.R.id.content);
                            String code = atemplatecodeanddata.Code;

                            try {
                                // Banner needs an exact code match while the others match by
                                // prefix, so a code like "MobileHome_SpThemeA2" still inflates
                                // stub_theme_a; a code matching none inflates nothing but is still
                                // bound below.
                                if (code.equals("MobileHome_SpBanner"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_banner)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpThemeA"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_theme_a)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpThemeB"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_theme_b)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpThemeC"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_theme_c)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpThemeD"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_theme_d)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpHotSpotA"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_hotspot_a)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpHotSpotB"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_hotspot_b)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpHotSpotE"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_hotspot_e)).setVisibility(View.VISIBLE);
                                else
                                if (code.startsWith("MobileHome_SpHotSpotF"))
                                    ((ViewStub) mainContainer.findViewById(R.id.stub_hotspot_f)).setVisibility(View.VISIBLE);
                            }
                            catch (NullPointerException npe){

                            }
                            // Kept in its own try so a failed stub lookup above does not prevent
                            // binding; a stub lookup that returns null, for example after a stub
                            // has already been inflated and left the hierarchy, throws
                            // NullPointerException and is swallowed.
                            try {
                                // The flag is set before binding, so a NullPointerException inside
                                // bindShopHomeTemplate does not undo it.
                                if (atemplatecodeanddata.Code.equals("MobileHome_SpImage"))
                                    has = true;
                                // Binds into the whole content view and passes this activity,
                                // whose onClick expects LayoutTemplateData tags on the clicked
                                // views.
                                AppHelper.bindShopHomeTemplate(findViewById(android.R.id.content), atemplatecodeanddata.Code, atemplatecodeanddata.Data, this);
                            }
                            catch (NullPointerException npe){

                            }
                        }
                    }
                     // Fallback when no image template was bound: the signboard picture opens the
                     // category view and shows the shop's signboard image.
                     if (!has) {
                        signboard.pictureView.setOnClickListener(new MallCategoryClickListener(this));
                        ShopSignboardView signboardView = signboard;
                        // The layout request is only sent from the 1101 branch after
                        // signboard.shopIntroduce has been set to a non-null value, so for that
                        // request this check passes.
                        if (signboardView.shopIntroduce != null) {
                            // Cancelling any pending load into the same ImageView first keeps an
                            // older request from overwriting the new image.
                            signboardView.imageLoader.cancelDisplayTask(signboardView.pictureView);
                            // Every image URL in this class gets an "http:" prefix before loading,
                            // here after toProductionUrl converts the signboard URL.
                            signboardView.imageLoader.displayImage("http:" + UiHelper.toProductionUrl(signboardView.shopIntroduce.SpSignboardUrl), signboardView.pictureView);
                        }
                    }
                    break;
                case 806:

                    // Expects the trace list in the reply; a missing list fails at
                    // traceShopList.data.
                    TraceShopList traceShopList = (TraceShopList) resultData.getParcelable("com.torlanix.extra.traceShopList");
                    int shopCount = traceShopList.data.size();
                    // Linear scan that stops at the first entry whose ShopId equals this shop;
                    // e.g. ids [12, 7, 30] with shopId 7 checks the toggle on the second pass.
                    for (int index = 0; index < shopCount; ++index) {
                        if (traceShopList.data.get(index).ShopId != this.shopId)
                            continue;
                        // Only ever checks the toggle; when the shop is absent the toggle keeps
                        // whatever state it had.
                        this.signboard.favoriteCheckBox.setChecked(true);
                        break;
                    }
                    break;
                case 1101:

		    ShopIntroduction shopIntEntity = (ShopIntroduction) resultData.getParcelable("com.torlanix.extra.shopIntroduction");
                    this.shopIntroduce = shopIntEntity.ShopIntroduceEntity_2;
                    // On a null entity the toast is the only outcome: the signboard is not filled
                    // and the sale-page and layout requests below are never sent.
                    if (this.shopIntroduce == null) {

                        UiHelper.showToast(MallShopHomePageActivity.this, getString(R.string.alert_shop_intro_error));
                        return;
                    }
                    // Promote targets are built before the signboard and requests below use the
                    // introduction.
                    this.promoteTargetManager.buildPromoteTargets(shopIntEntity);

                    ShopSignboardView signboardView = signboard;
                    signboardView.shopIntroduce = shopIntroduce;
                    // appInstalled holds the shop's AndroidAPPDownloadEnable flag as it stands;
                    // when true the app name, icon and button replace the info block.
                    signboardView.appInstalled = signboardView.shopIntroduce.AndroidAPPDownloadEnable;
                    if (signboardView.appInstalled) {
                        // shop has its own app: show name, icon and an open/download button
                        signboardView.infoContainer.setVisibility(View.GONE);
                        signboardView.titleText.setVisibility(View.VISIBLE);
                        signboardView.titleText.setText(signboardView.shopIntroduce.ShopName);
                        signboardView.appIcon.setVisibility(View.VISIBLE);
                        signboardView.imageLoader.displayImage("http:" + UiHelper.toProductionUrl(signboardView.shopIntroduce.IconUrl), signboardView.appIcon);
                        signboardView.appButton.setVisibility(View.VISIBLE);
                        signboardView.appPackageName = signboardView.shopIntroduce.PackageName;
                        // A non-null launch intent means the package can be started on this
                        // device, so the button offers to open it; otherwise it offers a download.
                        if (TorlaNixApp.getLaunchIntent(signboardView.appPackageName) != null) {
                            signboardView.appButton.setBackgroundResource(R.drawable.btn_mall_shopmain_appopen);
                        } else {
                            signboardView.appButton.setBackgroundResource(R.drawable.btn_mall_shopmain_appdownload);
                        }
                    } else {
                        // Without the app flag the page shows the logo and a total-count line
                        // instead of the app branding.
                        signboardView.titleText.setVisibility(View.GONE);
                        signboardView.appIcon.setVisibility(View.GONE);
                        signboardView.appButton.setVisibility(View.GONE);
                        signboardView.infoContainer.setVisibility(View.VISIBLE);
                        signboardView.imageLoader.displayImage("http:" + UiHelper.toProductionUrl(signboardView.shopIntroduce.LogoUrl), signboardView.logoImage);
                        // The count string goes through Html.fromHtml, so markup in the format
                        // resource is rendered; Count fills its format argument.
                        signboardView.totalCountText.setText(Html.fromHtml(signboardView.getContext()
                                .getString(R.string.mall_shop_homepage_total_count_with_format,
                                Integer.valueOf(signboardView.shopIntroduce.Count))));
                    }

                     DotIndicatorFlipper shopBannerFlipper = (DotIndicatorFlipper) findViewById(R.id.shop_homepage_banner_flipper);
                    ShopPromotionTagsBuilder promoTagsBuilder = new ShopPromotionTagsBuilder();
                    // Fills the banner flipper with the introduction's promotion tags before
                    // linking it to the page's shop_main_pager.
                    promoTagsBuilder.showShopIntroduceTags(shopBannerFlipper, shopIntroduce, MallShopHomePageActivity.this);
                    shopBannerFlipper.setParentViewPager((ViewPager) MallShopHomePageActivity.this.findViewById(R.id.shop_main_pager));

                    // The default title is hidden and the shop name is set through UiHelper
                    // instead.
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    UiHelper.setActionBarTitle(getSupportActionBar(), MallShopHomePageActivity.this, false, shopIntroduce.ShopName);

                    // The category id comes from the introduction, which is why the category
                    // sale-page request can only be sent from this branch.
                    this.categoryId = this.shopIntroduce.CategoryId;
                    handleRequest(AppHelper.buildCategoryRequest(this.categoryId, ListFilterType.c, 0, 20));
                    // The layout request needs the introduction to have arrived, because its
                    // fallback path loads the signboard image from signboard.shopIntroduce.
                    Request layoutRequest = new Request(205);
                    layoutRequest.setMemoryCacheEnabled(true);
                    layoutRequest.put("com.torlanix.extra.shopId", Integer.toString(this.shopId));
                    handleRequest(layoutRequest);
                    break;
                case 5000:

                    SaleRanking saleRanking = (SaleRanking) resultData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
                    // All three checks guard an absent or empty ranking; in that case neither the
                    // view nor the grid changes.
                    if (saleRanking != null && saleRanking.data != null && saleRanking.data.size() > 0) {
                        this.rankingView.setVisibility(View.VISIBLE);
                        this.rankingGrid.populate(new SaleRankingGridLayout.SaleRankingList(saleRanking));
                    }

                    break;
            }
        }
    }

    /**
     * Rebuilds the GridLayout row by row from the given items; with 3 columns and 7 items there
     * are ceil(7/3) = 3 rows, rows 0 and 1 hold items 0-2 and 3-5, and row 2 holds only item 6.
     */
    private void addSalePageItems(ArrayList<SalePageShort> itemList) {
        int column = this.salePageListContainer.getColumnCount();
        // The width UiHelper reports for the container's left padding is split evenly across
        // columns; each item later subtracts its own 5 dp right margin from this share.
        int itemWidth = UiHelper.getWidthWithoutMargins(this.salePageListContainer.getPaddingLeft(), 0) / column;
        int itemCount = itemList.size();
        // An empty list gives 0 rows, so the grid is simply emptied.
        int rowCount = (int) Math.ceil((double) itemCount / column);
        this.salePageListContainer.removeAllViews();
        this.salePageListContainer.setRowCount(rowCount);
        int i;
        for (i = 0; i < rowCount; ++i) {
            int columnIndex;
            int tempColumnCount = i * column;
            // Caps the last row at itemCount; for row 2 of the 3-column, 7-item example the bound
            // is min(9, 7) = 7.
            int j = Math.min(tempColumnCount + column, itemCount);
            for (columnIndex = tempColumnCount; columnIndex < j; ++columnIndex) {
                SalePageShort item = itemList.get(columnIndex);
                // Row spec is the loop row and column spec is the item index modulo the column
                // count; item 4 with 3 columns lands at row 1, column 1.
                GridLayout.LayoutParams itemContainerLayoutParams = new GridLayout.LayoutParams(GridLayout.spec(i), GridLayout.spec(columnIndex % column));
                itemContainerLayoutParams.rightMargin = UiHelper.dpToPx(5.0f);
                itemContainerLayoutParams.bottomMargin = UiHelper.dpToPx(10.0f);
                itemContainerLayoutParams.width = itemWidth - itemContainerLayoutParams.rightMargin;

                // Inflated without a parent, so the item's own root layout params are not applied;
                // the GridLayout params built above are passed to addView instead.
                View newItem = LayoutInflater.from(this).inflate(R.layout.salepage_list_small_item, null);
                // The item's SalePageShort travels as the view tag, available to the shared click
                // listener set on the next line.
                newItem.setTag(item);
                newItem.setOnClickListener(this.clickListener);
                ImageView imageView = (ImageView) newItem.findViewById(R.id.salepage_list_small_item_pic);
                ImageLoader.getInstance().displayImage("http:" + item.PicUrl, imageView);
                TextView titleView = (TextView) newItem.findViewById(R.id.salepage_list_small_item_title);
                titleView.setText(item.Title);
                TextView priceView = (TextView) newItem.findViewById(R.id.salepage_list_small_item_price);

                // Price text is the localized currency sign followed by the price formatted by
                // TextHelper.formatDecimal.
                priceView.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + TextHelper.formatDecimal(item.Price));
                FavoriteToggle favoriteToggle = (FavoriteToggle) newItem.findViewById(R.id.salepage_list_small_fav_chkbox);
                // Sale-page toggles use mode 0 keyed by SalePageId and are forced visible for each
                // new item.
                favoriteToggle.setMode(0);
                favoriteToggle.setId(item.SalePageId);
                favoriteToggle.setVisibility(View.VISIBLE);

                // Earlier items are removed before this batch is added, so the row count reflects
                // only this batch.
                this.salePageListContainer.addView(newItem, itemContainerLayoutParams);
            }
        }
    }

    /**
     * Handles clicks on views bound by bindShopHomeTemplate; the clicked view's tag must be a
     * LayoutTemplateData or the cast fails.
     */
    public void onClick(View itemView) {
        LayoutTemplateData layoutData = (LayoutTemplateData) itemView.getTag();
        AppHelper.startLayoutTemplate(this, this.shopId, layoutData);
    }

    /**
     * Opens the product tabs for the ranked sale page, passing category id -1 and the Shop
     * category type rather than a real category.
     */
    public void onGridItemClick(View itemView) {
        SaleRankingGridLayout.SaleRankingItem item = (SaleRankingGridLayout.SaleRankingItem) itemView.getTag();
        Intent i = new Intent(this, ProductTabActivity.class);
        Bundle tabActivityArgs = new Bundle();
        tabActivityArgs.putInt("com.torlanix.product.extra.salePageId", item.getSalePageId());
        tabActivityArgs.putInt("com.torlanix.product.extra.categoryId", -1);
        tabActivityArgs.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
        i.putExtras(tabActivityArgs);
        startActivity(i);
    }
}
