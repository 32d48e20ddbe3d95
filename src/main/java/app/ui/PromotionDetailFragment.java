/*
 * Shows one promotion in a two-column RecyclerView. onResume requests type 1002 for the
 * promotionId argument while the adapter holds at most one item. onRequestFinished then fills the
 * adapter, title, home button, listeners and sticky header from the returned PromotionDetail.
 * ReachQty promotions list the target sale pages; other promotions list shop category sale pages,
 * whose rows open a category list when tapped. The showShopCategory argument controls the menu,
 * the reported screen name, and whether both sale page lists are emptied before display. The
 * fragment also holds a span lookup that reads each item's layout type and a sidebar sub-entry
 * fragment filled from its arguments.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PromotionDetailFragment extends BaseRequestFragment {

    /**
     * Promotion object.
     */
    private PromotionDetail promotionDetail;

    /**
     * Promotion data list adapter.
     */
    private PromotionAdapter adapter;

    /**
     * Promotion list view.
     */
    private RecyclerView promotionList;

    /**
     * Promotion label builder.
     */
    private PromoLabels converter;

    /**
     * Shop home button.
     */
    private View homeButton;

    /**
     * Sticky header decoration currently attached to the promotion list.
     */
    private StickyHeaderDecoration headerDecoration;

    /**
     * Callback when fragment created.
     *
     * @param savedInstanceState saved instance state bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        converter = new PromoLabels();
    }

    /**
     * Callback when create view.
     *
     * @param inflater layout inflater
     * @param container view container
     * @param savedInstanceState saved instance state bundle
     * @return View inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.promote_activity_detail_v2, container, false);
        promotionList = (RecyclerView) v.findViewById(R.id.promotion_list);
        promotionList.setOnScrollListener(
            new ImageScrollListener(ImageLoader.getInstance(), true, true));
        // A plain two-column manager is set first; onRequestFinished replaces it with one that
        // uses PromotionSpanSizeLookup once items exist.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        promotionList.setLayoutManager(gridLayoutManager);
        homeButton = v.findViewById(R.id.promote_activity_detail_home_btn);
        // The adapter starts empty, so a recreated view requests its promotion again. The adapter
        // gets the real data in onRequestFinished.
        adapter = new PromotionAdapter(this.getActivity(), null, false);
        return v;
    }

    /**
     * Callback when create option menu.
     * @param menu option menu
     * @param inflater menu inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // getArguments() must be non-null here and in onStart, onResume and onRequestFinished. A
        // missing "showShopCategory" reads as false, which hides the menu.
        if (!getArguments().getBoolean("showShopCategory")) {
            optionsMenu.setMenuVisible(false, false);
        }
    }

    /**
     * Callback on fragment started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!getArguments().getBoolean("showShopCategory")) {
            // The reported screen name depends on showShopCategory, and onStop resets it to null.
            AppHelper.setScreenName2("購物車內折扣資訊頁");
            AppHelper.sendScreenView();
        } else {
            AppHelper.setScreenName2("折扣資訊頁");
            AppHelper.sendScreenView();
        }
    }

    /**
     * Callback on fragment resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetches while the adapter holds at most one item. After a load, it holds the shop info
        // item plus the built items, so a later resume skips the request unless the built list was
        // empty, leaving the count at 1.
        if (adapter.getItemCount() <= 1) {
            // A missing "promotionId" reads as 0 and is still sent.
            int promotionId = (int) getArguments().getInt("promotionId");
            Request request = new Request(1002);
            request.put("com.torlanix.extra.promotionId", Integer.toString(promotionId));
            request.setMemoryCacheEnabled(true);
            handleRequest(request);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Callback on fragment stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Clearing on stop pairs with the screen name set in onStart.
        AppHelper.setScreenName2(null);
    }

    /**
     * Callback on request finished.
     *
     * @param request finished request object
     * @param resultData result bundle
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (!requests.contains(request)) {
            return;
        }
        // The request is untracked before use, so a duplicate delivery of the same result is
        // ignored by the check above.
        requests.remove(request);

        switch (request.getRequestType()) {
        case 1002:

            // The detail must be present in the result bundle, because every step below
            // dereferences it.
            promotionDetail =
                (PromotionDetail) resultData.getParcelable("com.torlanix.extra.promotionDetail");
            ActionBarHelper.setCustomTitle(
                PromoLabels.getPromoLabel(promotionDetail.PromotionDetail.PromotionConditionType),
                activity);

            // Show home button.
            if (!UiHelper.isZero(1042)) {
                homeButton.setVisibility(View.GONE);
            } else {

                // Set show Home Btn
                if (promotionDetail.PromotionDetail.PromotionTargetType
                    .equals("Shop")
                    && getArguments().getBoolean("showShopHomeButton")) {
                    homeButton.setVisibility(View.VISIBLE);
                }
            }
            
            /*
             * Remove shop category content.
             */
            PromotionDetail data = promotionDetail;
            // data and promotionDetail are the same object, so clearing here also empties the
            // lists seen by the adapter and by ShopHomeClickListener.
            if (!getArguments().getBoolean("showShopCategory")) {
                data.TargetSalePageList.clear();
                data.ShopCategorySalePageList.clear();
            }

            // Rebuild the adapter's items for the new promotion.
            adapter.promotionDetail = data;
            // A new list rather than clear(), so the first item is always a ShopInfoItem, followed
            // by the items built from one of the two sale page lists.
            adapter.items = new ArrayList<>();
            adapter.items.add(adapter.new ShopInfoItem());
            // ReachQty builds from TargetSalePageList and also stores it as salePages. Any other
            // condition type builds from ShopCategorySalePageList and leaves salePages as it was.
            if (promotionDetail.PromotionDetail.PromotionConditionType.equals("ReachQty")) {
                adapter.items.addAll(adapter.buildReachQtyItems(adapter.promotionDetail.TargetSalePageList));
                adapter.salePages = adapter.promotionDetail.TargetSalePageList;
            } else {
                adapter.items.addAll(adapter.buildCategoryItems(adapter.promotionDetail.ShopCategorySalePageList));
            }
            adapter.notifyDataSetChanged();
            // The lookup reads adapter.items, so it is installed only after the items are rebuilt,
            // and its cached span indexes stay valid only while those items are unchanged.
            PromotionSpanSizeLookup spanSizeLookup = new PromotionSpanSizeLookup(adapter);
            spanSizeLookup.setSpanIndexCacheEnabled(true);
            // Each item's layout type is its span count out of 2; for example, 2 fills a row and 1
            // takes half of it.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            promotionList.setLayoutManager(gridLayoutManager);

            // The section adapter serves as the load listener and backs the header adapter, which
            // both the page listener and the row touch listener use.
            RecyclerViewBuilder builder = new RecyclerViewBuilder();
            PromotionSectionAdapter sectionAdapter = new PromotionSectionAdapter(adapter);
            HeaderAdapter pageListener = new HeaderAdapter(promotionList, sectionAdapter, true);
            ItemTouchListener touchListener = new ItemTouchListener(promotionList, pageListener);
            touchListener.touchEnabled = true;
            builder.setAdapter(adapter)
                   .setRecyclerView(promotionList)
                   .setLoadListener(sectionAdapter, false)
                   .setTouchListener(new RecyclerItemTouchListener(promotionList, pageListener))
                   .setPageListener(pageListener);
            boolean promoOnTarget =
                promotionDetail.PromotionDetail.PromotionConditionType.equals("ReachQty");
            // Only non-ReachQty promotions open a category list from a row tap; ReachQty rows get
            // a listener that ignores taps.
            if (!promoOnTarget) {
                builder.setItemTouchListener(new SalePageItemClickListener(this));
            } else {
                builder.setItemTouchListener(new NoOpClickListener(this));
            }

            // The new decoration replaces any earlier one, so repeated results never stack sticky
            // headers on the list.
            StickyHeaderDecoration decoration = builder.build();
            promotionList.setAdapter(adapter);
            if (headerDecoration != null) {
                promotionList.removeItemDecoration(headerDecoration);
            }
            headerDecoration = decoration;
            promotionList.addItemDecoration(decoration);

            // Both listeners are rebuilt for each result, so they refer to the latest detail.
            homeButton.setOnClickListener(new ShopHomeClickListener(this, data));
            adapter.listener = new SalePageShortClickListener(this);
            break;
        default:
            break;
        }
    }

    /**
     * Promotion span size lookup.
     */
    final class PromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private PromotionAdapter adapter = null;

        public PromotionSpanSizeLookup(PromotionAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Returns the item's layout type as its span count, or 1 while no adapter is set; an index
         * outside adapter.items throws.
         */
        @Override
        public final int getSpanSize(int i) {
            if (adapter == null) {
                return 1;
            }
            return adapter.items.get(i).getLayoutType();
        }
    }

    /**
     * Sidebar sub-entry list: the child entries of a sidebar category, opened through the
     * category's getActionClass.
     */
    public static class SidebarSubentryFragment
        extends SidebarFragment2
    {
        public SidebarSubentryFragment()
        {
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            // The superclass onCreate must set sidebarController first. A missing "data" list
            // makes addAll throw NullPointerException.
            super.onCreate(savedInstanceState);
            ArrayList infoList = getArguments().getParcelableArrayList("com.torlanix.extra.data");
            sidebarController.adapter.entries.addAll(infoList);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.sidebar_subentry, container, false);
            // The back button and title come from the sub-entry layout, with the title text taken
            // from the "title" argument.
            BackClickListener2 backClickListener = new BackClickListener2(this);
            view.findViewById(R.id.sidebar_subentry_back_btn).setOnClickListener(backClickListener);
            TextView titleView = (TextView)view.findViewById(R.id.sidebar_subentry_title);
            String title = getArguments().getString("com.torlanix.extra.title");
            titleView.setText(title);
            return view;
        }

        /**
         * Finished requests are ignored by this fragment.
         */
        @Override
        public void onRequestFinished(Request request, Bundle response)
        {
        }
    }
}
