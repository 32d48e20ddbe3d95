/*
 * Shows the mall home screen: a pull-to-refresh two-column grid list plus a banner flipper filled
 * from layout templates passed in through newInstance arguments. Banner images and grid items open
 * their targets on click, while refresh, scroll-to-end and resume each issue layout or app-version
 * requests through the base fragment. Results of request type 204 arrive in onPrimaryRequestResult
 * or onSecondaryRequestResult, which drop the request from their tracking list and keep only
 * matching home layout codes. The view fields are set in onCreateView and cleared in
 * onDestroyView, so they are only valid between those calls.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Intent;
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
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.collections.CollectionUtils;

public final class MallHomepageFragment extends BaseFragment2 implements View.OnClickListener, SaleRankingGridLayout.OnGridItemClickListener, HomeScrollCallback.OnLoadMoreListener {
    private AdapterHelper adapterHelper;
    /**
     * Found in the activity layout, not this fragment's, and cleared in onDestroyView.
     */
    private ViewPager         mainPager;
    /**
     * Holds one image per banner template; filled in onViewCreated and emptied in onDestroyView.
     */
    private DotIndicatorFlipper bannerFlipper;
    private RecyclerView recyclerView;
    private HomeLayoutAdapter homeAdapter;
    private ImageLoader imageLoader;
    private final LayoutMetaDataHelper shopTracker;

    public MallHomepageFragment() {
        this.imageLoader = ImageLoader.getInstance();
        this.shopTracker = new LayoutMetaDataHelper(1042);
    }

    /**
     * onViewCreated and onResume both read getArguments(), so the fragment has to be created
     * through this method.
     */
    public static final MallHomepageFragment newInstance(ArrayList<LayoutTemplateCodeAndData> layoutTemplateCodeAndDatas) {
        MallHomepageFragment mallHomepageFragment = new MallHomepageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData", layoutTemplateCodeAndDatas);
        mallHomepageFragment.setArguments(bundle);
        return mallHomepageFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.adapterHelper = new AdapterHelper(getActivity());
    }

    @Override
    @TargetApi(16)
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The SwipeRefreshLayout is the root view; it must be assigned before setupSwipeRefresh
        // runs.
        this.refreshLayout = (SwipeRefreshLayout) layoutInflater.inflate(R.layout.swipe_refresh_widget, viewGroup, false);
        // With attachToRoot true, inflate returns the root, so this is the refresh layout itself
        // and the lookups below search the whole hierarchy.
        View inflate = layoutInflater.inflate(R.layout.mall_homepage_v2, this.refreshLayout, true);
        setupSwipeRefresh();
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        // HomeScrollCallback gets this fragment as its OnLoadMoreListener, which is how scrolling
        // reaches onLoadMore.
        this.recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true, new HomeScrollCallback(this)));
        // Two spans per row; HomeSpanSizeLookup decides from the adapter how many spans each item
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Inflated against the RecyclerView only for its layout params; it is not attached here.
        this.bannerFlipper = (DotIndicatorFlipper) layoutInflater.inflate(R.layout.template_mall_banner_flipper, this.recyclerView, false);
        // Looked up in the activity, so the activity layout must already contain mall_main_pager
        // when this view is created.
        this.mainPager = (ViewPager) getActivity().findViewById(R.id.mall_main_pager);
        this.bannerFlipper.setParentViewPager(this.mainPager);
        this.homeAdapter = new HomeLayoutAdapter(this.recyclerView);
        this.recyclerView.setAdapter(this.homeAdapter);
        // The lookup reads the same adapter set on the RecyclerView; caching span indexes avoids
        // recomputing them on each layout pass.
        HomeSpanSizeLookup homeSpanSizeLookup = new HomeSpanSizeLookup();
        homeSpanSizeLookup.adapter = this.homeAdapter;
        homeSpanSizeLookup.setSpanIndexCacheEnabled(true);
        gridLayoutManager.setSpanSizeLookup(homeSpanSizeLookup);
        // Returns the refresh layout, not the inner mall_homepage_v2 content.
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ArrayList parcelableArrayList = getArguments().getParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData");
        // LayoutCodeMatcher picks the first template group it accepts; CollectionUtils.find gives
        // null when none matches.
        LayoutTemplateCodeAndData layoutTemplateCodeAndData = (LayoutTemplateCodeAndData) CollectionUtils.find(parcelableArrayList, new LayoutCodeMatcher(this));
        // With no matching group or an empty one, the flipper keeps whatever it already held.
        if (layoutTemplateCodeAndData != null && layoutTemplateCodeAndData.Data.size() > 0) {
            ArrayList arrayList = layoutTemplateCodeAndData.Data;
            // Clearing first keeps a repeated onViewCreated from stacking duplicate banners.
            this.bannerFlipper.removeAllViews();
            // One params object, match parent width and wrap content height, is shared by every
            // banner image.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                LayoutTemplateData layoutTemplateData = (LayoutTemplateData) arrayList.get(i);
                ScaledImageView templateImageView = new ScaledImageView(getActivity());
                templateImageView.setLayoutParams(layoutParams);
                templateImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The tag carries the template to onClick, which reads it back.
                templateImageView.setTag(layoutTemplateData);
                templateImageView.setOnClickListener(this);
                // The "http:" prefix is placed before the URL that UiHelper.toProductionUrl
                // returns.
                this.imageLoader.displayImage("http:" + UiHelper.toProductionUrl(layoutTemplateData.PicturePath.FullUrl), templateImageView);
                this.bannerFlipper.addView(templateImageView);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The version request is skipped when the arguments carry hot sale data.
        if (!getArguments().containsKey("com.torlanix.extra.hot.sale.data")) {
            handleRequest(AppHelper.buildAppVersionRequest(1042, "Daily", 4));
        }
    }

    @Override
    public final void onDestroyView() {
        // Drops the pager and flipper before super so they are not held past the view's life;
        // onCreateView assigns them again.
        this.mainPager = null;
        this.bannerFlipper.removeAllViews();
        this.bannerFlipper = null;
        super.onDestroyView();
    }

    @Override
    protected final void onSecondaryRequestResult(Request request, Bundle bundle) {
        // The request leaves the secondary tracking list before any handling; types other than 204
        // end the method after the toast.
        this.requests.remove(request);
        UiHelper.showToast(getActivity(), "Fetch finished !");
        switch (request.getRequestType()) {
            case 204:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
                ArrayList arrayList;
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    arrayList = new ArrayList();
                    Iterator it = parcelableArrayList.iterator();
                    while (it.hasNext()) {
                        LayoutTemplateCodeAndData layoutTemplateCodeAndData = (LayoutTemplateCodeAndData) it.next();
                        // matches() needs the whole code to fit: "MobileHome_MallBanner" and
                        // "MobileHome_MallHotPd" pass, while "MobileHome_MallFocus" fails because
                        // \w+ needs at least one more character.
                        if (layoutTemplateCodeAndData.Code.matches("MobileHome_(MallBanner|MallHotPd\\w*|MallFocus\\w+|FooterAd)")) {
                            arrayList.add(layoutTemplateCodeAndData);
                        }
                    }
                    break;
                }
                // A missing or empty list ends the method the same way the break does.
                return;
        }
    }

    @Override
    protected final void onPrimaryRequestResult(Request request, Bundle bundle) {
        // Same filtering as onSecondaryRequestResult, but for requests tracked in requestList.
        this.requestList.remove(request);
        UiHelper.showToast(getActivity(), "Pull finished!");
        switch (request.getRequestType()) {
            case 204:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
                ArrayList arrayList;
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    arrayList = new ArrayList();
                    Iterator it = parcelableArrayList.iterator();
                    while (it.hasNext()) {
                        LayoutTemplateCodeAndData layoutTemplateCodeAndData = (LayoutTemplateCodeAndData) it.next();
                        if (layoutTemplateCodeAndData.Code.matches("MobileHome_(MallBanner|MallHotPd\\w*|MallFocus\\w+|FooterAd)")) {
                            arrayList.add(layoutTemplateCodeAndData);
                        }
                    }
                    break;
                }
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        // Banner images get their LayoutTemplateData tag in onViewCreated; the template opens with
        // 1042, where LayoutTemplateViewHolder passes 0.
        LayoutTemplateData layoutTemplateData = (LayoutTemplateData) view.getTag();
        AppHelper.startLayoutTemplate(getActivity(), 1042, layoutTemplateData);
    }

    /**
     * Pull-to-refresh queues both the layout request and the version request through addRequest,
     * unlike onLoadMore.
     */
    @Override
    public final void onRefresh() {
        Request request = new Request(204);
        request.setMemoryCacheEnabled(true);
        addRequest(request);
        addRequest(AppHelper.buildAppVersionRequest(1042, "Daily", 4));
    }

    @Override
    public final void onGridItemClick(View view) {
        // The grid item's tag must be a SaleRankingItem; only its sale page id is passed on.
        SaleRankingGridLayout.SaleRankingItem saleRankingItem = (SaleRankingGridLayout.SaleRankingItem) view.getTag();
        Intent intent = new Intent(getActivity(), ProductPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.product.extra.salePageId", saleRankingItem.getSalePageId());
        // categoryId -1 with CategoryType.Shop is what the product screen receives for every item
        // opened from this grid.
        bundle.putInt("com.torlanix.product.extra.categoryId", -1);
        bundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public final void onLoadMore() {
        // Scroll-to-end fetches only layouts, with memory cache on, and goes through handleRequest
        // rather than addRequest.
        Request request = new Request(204);
        request.setMemoryCacheEnabled(true);
        handleRequest(request);
    }
}
