/*
 * Shop home page: a pull-to-refresh grid of layout sections, a ranking list, info-module
 * recommendations and a paged list of the newest sale pages. Results arrive in handleResponse. The
 * layout result (205) fills the banner flipper, signboard and sections, collects category ids, and
 * then asks for official info modules (206) or goes straight to the version request. The 5000
 * result and its error path both lead to the sale-page request, whose pages (207) move startIndex
 * forward by 50. onLoadMore fetches further pages, while onRefresh and onDestroyView clear the
 * items and reset startIndex so paging starts over.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public final class ShopHomeFragment extends BaseFragment2
        implements View.OnClickListener, HomeScrollCallback.OnLoadMoreListener {


	/**
	 * Package-private so ScrollToTopClickListener can scroll it.
	 */
	RecyclerView recyclerView;
	ShopIntroduceEntity shopIntroduce;
	/**
	 * Item count of the content adapter just before the first non-empty sale page is added, which
	 * is the number of section items above that list. TopButtonScrollListener compares scroll
	 * position against it, and it is only assigned while it is still zero or less.
	 */
	int loadedItemCount;

	/**
	 * Built with the shop id; the layout branch uses it to filter the layout list into adapter
	 * items.
	 */
	private final LayoutMetaDataHelper eventTracker = new LayoutMetaDataHelper(1042);
    /**
     * Category ids collected from the recommended-category layout. createSalePageListValue hands
     * this same list object to every sale-page request, so updateCidList's clear-and-refill is
     * what those requests see.
     */
    private ArrayList cidList = new ArrayList();
    private HomeSectionAdapter adapter;
    private AdapterHelper favoriteHelper;
    private ImageView signboardView;
    private DotIndicatorFlipper flipper;
    /**
     * One listener shared by every banner image; each image carries its own LayoutTemplateData as
     * its tag.
     */
    private BannerClickListener itemClickListener = new BannerClickListener(this);

    /**
     * Offset of the next sale page. It is 0 until a page with data arrives, and both onLoadMore
     * and the 207 section header depend on that.
     */
    private int startIndex;
    /**
     * Code of the official info-module layout, stored when the 206 request is built and used as
     * the tag for the recommendation items.
     */
    private String officialCode;
    /** Code of the recommended-category layout, used as the title of the 207 sale-page items. */
    private String recommendCode;

    /**
     * The introduction travels in the argument bundle, so onCreate can read it back after the
     * fragment is re-created.
     */
    public static final ShopHomeFragment newInstance(ShopIntroduction shopIntroduction) {
        ShopHomeFragment f = new ShopHomeFragment();

        Bundle args = new Bundle();
        args.putParcelable("com.torlanix.extra.shopIntroduction", shopIntroduction);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.favoriteHelper = new AdapterHelper(this.getActivity());

        // Requires the argument set by newInstance; only its ShopIntroduceEntity_2 part is kept.
        shopIntroduce = ((ShopIntroduction) this.getArguments()
                            .getParcelable("com.torlanix.extra.shopIntroduction"))
                            .ShopIntroduceEntity_2;

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

    	this.refreshLayout = (SwipeRefreshLayout) inflater
                .inflate(R.layout.swipe_refresh_widget, container, false);

        // With attachToRoot true, inflate returns the parent, so root is the refresh layout
        // itself, which is why it can be cast to ScrollableSwipeRefreshLayout below.
        View root = inflater.inflate(R.layout.shop_homepage_v2, refreshLayout, true);

        this.setupSwipeRefresh();

        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);

    	((ScrollableSwipeRefreshLayout) root).setScrollableChild(recyclerView);

    	// Six spans per row; ProductSpanSizeLookup decides how many spans each item takes.
    	GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 6);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.addItemDecoration(new SpacingItemDecoration3());

        // Inflated against the RecyclerView for its layout params but not attached; the header
        // adapter adds it as a header.
        this.signboardView = (ImageView) this.getLayoutInflater(null)
                                             .inflate(R.layout.shop_signboard_image, recyclerView, false);
        // setup content adapter
        this.adapter = new HomeSectionAdapter(this.recyclerView);

        // create header/footer adapter wrapper
        HeaderFooterAdapter hfadapter = new HeaderFooterAdapter(this.adapter);

        // flipper view and signboard view go to header
        this.flipper = new DotIndicatorFlipper(this.getActivity());
        this.flipper.setParentViewPager((ViewPager) this.getActivity()
                                                    .findViewById(R.id.shop_main_pager));
        this.flipper.setFlipperBackgroundColor(this.getResources()
                                                   .getColor(R.color.white));

        // Header order is fixed here: banner flipper, signboard, then the tag flipper if it gets
        // any children.
        hfadapter.addHeaderView(this.flipper);
        hfadapter.addHeaderView(this.signboardView);

        DotIndicatorFlipper TagflipperView = new DotIndicatorFlipper(this.getActivity());
        TagflipperView.setParentViewPager((ViewPager) this.getActivity().findViewById(R.id.shop_main_pager));

        ShopPromotionTagsBuilder tagsBuilder = new ShopPromotionTagsBuilder();
        tagsBuilder.showShopIntroduceTags(TagflipperView, shopIntroduce, getActivity());
        TagflipperView.startFlipping();

        // The tag flipper becomes a header only when the tags builder put at least one view into
        // it.
        if (TagflipperView.getChildCount() > 0) {
            hfadapter.addHeaderView(TagflipperView);
        }

        this.recyclerView.setAdapter(hfadapter);

        ProductSpanSizeLookup spanSizeLookup = new ProductSpanSizeLookup();
        // The lookup is given the header/footer wrapper, the same adapter that is set on the
        // RecyclerView.
        spanSizeLookup.adapter = hfadapter;
        spanSizeLookup.setSpanIndexCacheEnabled(true);

        layoutManager.setSpanSizeLookup(spanSizeLookup);

        // top button for scrolling to top
        View btnTop = root.findViewById(R.id.top_btn);
        btnTop.setOnClickListener(new ScrollToTopClickListener(ShopHomeFragment.this));

        // attach the image loading aware scroll listener to the RecyclerView
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The top-button listener is wrapped in HomeScrollCallback together with this fragment as
        // its load-more listener, and that callback is in turn wrapped in ImageScrollListener.
        HomeScrollCallback callback = new HomeScrollCallback(
                ShopHomeFragment.this,
                new TopButtonScrollListener(this, layoutManager, hfadapter, btnTop));
        recyclerView.setOnScrollListener(new ImageScrollListener(imageLoader, true, true, callback));

        return root;
    }

    /**
     * Replaces the banner flipper's pages with one BannerImageView per element of the carousel
     * layout found by SpCarouselPredicate. When no such layout exists or it has no data, the
     * existing pages are kept.
     */
    private void setupFlipper(ArrayList<LayoutTemplateCodeAndData> collection) {
        LayoutTemplateCodeAndData data =
                (LayoutTemplateCodeAndData) CollectionUtils.find(collection, new SpCarouselPredicate(this));

        if (data != null && data.Data != null && !data.Data.isEmpty()) {
            this.flipper.removeAllViews();

            FrameLayout.LayoutParams params =
            		new FrameLayout.LayoutParams(
            				FrameLayout.LayoutParams.MATCH_PARENT,
            				FrameLayout.LayoutParams.WRAP_CONTENT);

            ImageLoader imageLoader = ImageLoader.getInstance();
            LayoutTemplateData firstElement = data.Data.get(0);
            // Every banner uses the first element's picture height, or 0 when that element is
            // null.
            int pictureHeight = firstElement != null ? firstElement.PicHeight : 0;

            for (int i = 0, length = data.Data.size(); i < length; i++) {
                LayoutTemplateData element = data.Data.get(i);
                ImageView imageView = new BannerImageView(this.getActivity(), pictureHeight);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                imageView.setTag(element);
                imageView.setOnClickListener(itemClickListener);

                imageLoader.displayImage("http:" + UiHelper.toProductionUrl(element.PicturePath.FullUrl),
                                         imageView);

                this.flipper.addView(imageView);
            }
        }

        // Called whether or not the pages were replaced.
        this.flipper.startFlipping();
    }

    @Override
    public void onStart() {
        super.onStart();

        // update all currently visible item/content views
        GridLayoutManager layoutManager =
                (GridLayoutManager) recyclerView.getLayoutManager();
        // Rebinds the rows currently on screen, starting at the first visible position and
        // covering as many items as there are attached child views, so visible rows are bound
        // again when the fragment starts.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        recyclerView.getAdapter().notifyItemRangeChanged(firstVisibleItem, recyclerView.getChildCount());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts loading only when the content adapter is empty, so returning to a fragment that
        // kept its items does not reload.
        if (this.adapter.getItemCount() <= 0) {
            Request request = new Request(205);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.shopId", Integer.toString(1042));

            handleRequest(request);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the signboard image and the items and resets paging, so a recreated view starts
        // again from the first sale page.
        this.signboardView.setImageDrawable(null);
        this.adapter.clearItems();
        this.startIndex = 0;

        super.onDestroyView();
    }

    @Override
    protected void onSecondaryRequestResult(Request request, Bundle resultData) {
        this.requests.remove(request);

        // The result is dropped when the fragment is no longer attached, because the handlers use
        // getActivity and fragment resources.
        if (this.getActivity() != null) {
            this.handleResponse(request, resultData);
        }
    }

    private void handleResponse(Request request, Bundle result) {
        // Every result is offered to the favorite helper first, whatever its request type.
        this.favoriteHelper.handleFavoriteResult(request, result);

        if (request.getRequestType() == 5000) {
            SaleRanking rankings = result.getParcelable("com.torlanix.extra.hot.salepage.ranking");

            // The ranking section is added only when there is ranking data; the sale-page request
            // below follows in either case.
            if (rankings != null && rankings.data != null && !rankings.data.isEmpty()) {
                ArrayList items = new ArrayList<>();

            	ContentFragmentNavigator navigator =
            			AppHelper.buildRankingList(this.getString(R.string.ranking_mall_home_title));

                items.add(new SectionHeaderItem("熱銷排行榜", navigator));
                items.addAll(LayoutMetaDataHelper.toRankingItems(rankings,
                                                 this.getResources().obtainTypedArray(R.array.rank_icons)));

                this.adapter.addItems(items);
            }

            RecommendSalePageListValue recommendValues = this.createSalePageListValue();
            recommendValues.cidList.size();

            this.handleRequest(AppHelper.buildRecommendRequest(recommendValues));
        } else if (request.getRequestType() == 205) {
            ArrayList<LayoutTemplateCodeAndData> collection =
                    result.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");

            LayoutTemplateCodeAndData data =
                    (LayoutTemplateCodeAndData) CollectionUtils.find(collection, new SpImagePredicate(this));

            // With an image layout, the signboard shows that layout's first element and its clicks
            // go to onClick, which reads the element back from the tag. Otherwise the signboard
            // falls back to the shop's own signboard URL with a category click listener.
            if (data != null && data.Data != null && !data.Data.isEmpty() ) {
                signboardView.setTag(data.Data.get(0));
                signboardView.setOnClickListener(this);

                ImageLoader imageLoader = ImageLoader.getInstance();
                // Cancelling first drops any load still pending for this view, so an earlier image
                // cannot land over the new one.
                imageLoader.cancelDisplayTask(signboardView);

                String fullUrl = data.Data.get(0).PicturePath.FullUrl;
                String productionUrl = UiHelper.toProductionUrl(fullUrl);
                imageLoader.displayImage("http:" + productionUrl, this.signboardView);
            }
            else {
                this.signboardView.setOnClickListener(new CategoryClickListener2(ShopHomeFragment.this));
                ImageLoader.getInstance().cancelDisplayTask(signboardView);
                ImageLoader.getInstance().displayImage("http:" + UiHelper.toProductionUrl(shopIntroduce.SpSignboardUrl),
                        signboardView);
            }

            this.setupFlipper(collection);
            this.adapter.addItems((List) eventTracker.filterLayouts(collection));

            // cidList and recommendCode are filled before requestInfoModules issues the next
            // request, so later sale-page requests read the values from this layout list.
            this.updateCidList(collection);
            this.requestInfoModules(collection);
        } else if (request.getRequestType() == 206) {
            ArrayList collection =
                    result.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");

            // The recommendation section is added only when the list has entries. The version
            // request is issued either way, as it also is from handleError.
            if (collection != null && !collection.isEmpty()) {
                String tag = officialCode;

                ArrayList items = new ArrayList<>();

                ContentFragmentNavigator navigator = new ContentFragmentNavigator();
                navigator.fragmentClass = InfoModuleRecommandationFragment.class;
                navigator.action = "com.torlanix.CONTENT_REDIRECT";
                navigator.enterAnim = R.anim.zoom_in;
                navigator.exitAnim = R.anim.none_anim;

                items.add(new SectionHeaderItem("主題推薦", navigator));
                items.addAll(LayoutMetaDataHelper.toInfoModuleItems(collection, tag));

                this.adapter.addItems(items);
            }

            Request versionRequest = AppHelper.buildAppVersionRequest(1042, "Weekly", 4);
            this.handleRequest(versionRequest);
        } else if (request.getRequestType() == 207) {
            RecommendSalePageListReturnCode returnCode =
                    result.getParcelable("com.torlanix.extra.returnCode");

            // An empty page adds nothing and leaves startIndex unchanged, so paging does not
            // advance.
            if (returnCode.Data != null && !returnCode.Data.isEmpty()) {
                // Captured once, before the first sale items are added; for example, 12 section
                // rows already in the adapter give 12.
                if (this.loadedItemCount <= 0) {
                    this.loadedItemCount = this.adapter.getItemCount();
                }
                ArrayList items = new ArrayList<>();

                if (this.startIndex == 0)
                    items.add(new SectionHeaderItem("最新推薦商品", null));

                items.addAll(LayoutMetaDataHelper.toSalePageItems(returnCode.Data, this.recommendCode));

                // Matches maxCount 50 in createSalePageListValue, so pages are requested from 0,
                // then 50, then 100.
                this.startIndex += 50;
                this.adapter.addItems(items);
            }
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        this.handleError(request);
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        this.handleError(request);
    }

    /**
     * Keeps loading after a failure: a failed 206 still leads to the version request, and a failed
     * 5000 still leads to the sale-page request. Other request types stop here.
     */
    private void handleError(Request request) {
        if (request.getRequestType() == 206) {
            Request versionRequest = AppHelper.buildAppVersionRequest(1042, "Weekly", 4);
            this.handleRequest(versionRequest);
        } else if (request.getRequestType() == 5000) {
        	RecommendSalePageListValue recommendValues = this.createSalePageListValue();
            recommendValues.cidList.size();

            this.handleRequest(AppHelper.buildRecommendRequest(recommendValues));
        }
    }

    /**
     * Builds one InfoModuleClientOfficial per element of the official layout, copying the target
     * id, target type and order, and sends them as a 206 request. With no such layout or no data,
     * it goes straight to the version request.
     */
    private void requestInfoModules(ArrayList<LayoutTemplateCodeAndData> collection) {
        LayoutTemplateCodeAndData data =
                (LayoutTemplateCodeAndData) CollectionUtils.find(collection, new SpBlogOfficialPredicate(this));

        if (data != null && data.Data != null && !data.Data.isEmpty()) {
            InfoModuleOfficialValues values = new InfoModuleOfficialValues();
            values.shopId = 1042;
            
            for (int i = 0, size = data.Data.size(); i < size; i++) {
                LayoutTemplateData element = data.Data.get(i);
                
                InfoModuleClientOfficial client = new InfoModuleClientOfficial();
                client.InfoModuleId = element.TargetInfo.TargetId;
                client.InfoModuleType = element.TargetInfo.TargetType;
                client.Order = element.Order;
                
                values.infoModuleClients.add(client);
            }

            this.officialCode = data.Code;

            Request request = new Request(206);
            request.put("com.torlanix.extra.infoModuleValues", values);
            request.setMemoryCacheEnabled(true);

            this.handleRequest(request);
        } else {
            Request versionRequest =
                    AppHelper.buildAppVersionRequest(1042, "Weekly", 4);

            this.handleRequest(versionRequest);
        }
    }

    private void updateCidList(ArrayList<LayoutTemplateCodeAndData> collection) {
        // Cleared first, so without a recommended-category layout the list stays empty, while
        // recommendCode keeps its previous value.
        this.cidList.clear();

        LayoutTemplateCodeAndData data =
                (LayoutTemplateCodeAndData) CollectionUtils.find(collection, new SpRcmdCatOfficialPredicate(this));

        if (data != null) {
            CollectionUtils.collect(data.Data, new TargetIdTransformer(this), this.cidList);
            this.recommendCode = data.Code;
        }
    }

    @Override
    protected void onPrimaryRequestResult(Request request, Bundle resultData) {
        // Unlike the secondary path, this removes the request from requestList and handles the
        // result without checking for an attached activity.
        this.requestList.remove(request);
        this.handleResponse(request, resultData);
    }

    @Override
    public void onClick(View v) {
        AppHelper.sendEvent("首頁版位", "ad_click", "形象圖");

        // Only the signboard registers this fragment as its click listener, so the tag is the
        // signboard's first layout element.
        LayoutTemplateData element = (LayoutTemplateData) v.getTag();
        AppHelper.startLayoutTemplate(this.getActivity(), 1042, element);
    }

    @Override
    public void onRefresh() {
    	AppHelper.sendEvent("ui_action", "pull_to_refresh", "Refresh_Main_最新動態");

        // Same reset as onDestroyView. The layout request is then queued through addRequest, so
        // loading starts again from 205.
        this.signboardView.setImageDrawable(null);

        this.adapter.clearItems();
        this.startIndex = 0;

        Request request = new Request(205);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", Integer.toString(1042));

        this.addRequest(request);
    }

    @Override
    public void onLoadMore() {
        // The first page comes at the end of the request chain (it needs the category list);
        // the list's first layout must not ask for it ahead of the sections.
        if (this.startIndex == 0) {
            return;
        }
        // Each call asks for the page at the current startIndex; startIndex moves forward only
        // when that page comes back with data.
        RecommendSalePageListValue values = createSalePageListValue();
        values.cidList.size();

        this.handleRequest(AppHelper.buildRecommendRequest(values));
    }

    /**
     * Asks for a newest-first page of 50 items starting at startIndex, filtered by the cidList
     * object itself rather than a copy.
     */
    private RecommendSalePageListValue createSalePageListValue() {
        RecommendSalePageListValue values = new RecommendSalePageListValue();
        values.shopId = 1042;
        values.orderby = "Newest";
        values.startIndex = this.startIndex;
        values.maxCount = 50;
        values.cidList = this.cidList;

        return values;
    }
}
