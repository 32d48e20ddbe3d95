package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.CategoryTreeEvent;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Product list of one shop (or mall) category: a grid or list of the category's sale pages in
 * pages of 40, with a display-mode radio bar, an order-by spinner, a category tree button and the
 * category's ad picture as header. Pull to refresh reloads from the first page.
 */
public class SalePageListMainFragment extends BaseFragment2 implements HomeScrollCallback.OnLoadMoreListener,
        AdapterView.OnItemSelectedListener {

    private static final int PAGE_SIZE = 40;

    /**
     * A list of the category in the given display mode and order. A null listMode lets the first
     * result choose it.
     */
    public static SalePageListMainFragment newInstance(int categoryId, CategoryType categoryType,
                                                       VerifyChannel listMode, ListFilterType orderBy) {
        SalePageListMainFragment f = new SalePageListMainFragment();
        Bundle args = new Bundle();
        args.putInt("com.torlanix.extra.categoryId", categoryId);
        args.putSerializable("com.torlanix.extra.categoryType", categoryType);
        args.putSerializable("com.torlanix.extra.listMode", listMode);
        args.putSerializable("com.torlanix.extra.orderBy", orderBy);
        f.setArguments(args);
        return f;
    }

    /**
     * A list of the category in the server's display mode and the default order.
     */
    public static SalePageListMainFragment newInstanceDefault(int categoryId, CategoryType categoryType) {
        return newInstance(categoryId, categoryType, null, ListFilterType.DEFAULT);
    }

    int categoryId;
    private CategoryType categoryType = CategoryType.Shop;
    private ListFilterType orderBy = ListFilterType.DEFAULT;
    /**
     * The display mode; its ordinal is the radio button index. Null until the arguments or the
     * first result give one.
     */
    VerifyChannel listMode;
    private String title;

    /**
     * Offset of the next page, and the server's total from the last result.
     */
    private int pageOffset;
    private int totalCount;
    /**
     * Spinner position the user chose, or -1 before any choice.
     */
    private int selectedOrderIndex = -1;
    private boolean adRequested;

    HeaderRecyclerView recyclerView;
    RecyclerView.ItemDecoration itemDecoration;
    SalePageCategoryAdapter adapter;
    /**
     * Hides the tab bar while scrolling; its hide distance is the tab bar height, which the
     * decorations use as the first row's top offset.
     */
    ScrollHideListener tabBarController;

    private DialogHelper radioGroup;
    private Spinner orderBySpinner;
    private LinearLayout tabBar;
    private RelativeLayout brandBottomLayout;
    private ProgressBar progressBar;
    private ImageView emptyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        categoryId = args.getInt("com.torlanix.extra.categoryId", -1);
        CategoryType type = (CategoryType) args.getSerializable("com.torlanix.extra.categoryType");
        if (type != null) {
            categoryType = type;
        }
        listMode = (VerifyChannel) args.getSerializable("com.torlanix.extra.listMode");
        ListFilterType order = (ListFilterType) args.getSerializable("com.torlanix.extra.orderBy");
        if (order != null) {
            orderBy = order;
        }
        title = args.getString("com.torlanix.extra.title");
        itemDecoration = new GridSpacingItemDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.salepage_list_main, container, false);

        emptyImage = (ImageView) rootView.findViewById(R.id.empty_img);
        brandBottomLayout = (RelativeLayout) rootView.findViewById(R.id.shop_brand_bottom);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

        radioGroup = (DialogHelper) rootView.findViewById(R.id.salepage_list_radiogroup);
        radioGroup.setRadioBannerOnClickListener(new CategoryLayoutSwitcher(this));

        recyclerView = (HeaderRecyclerView) rootView.findViewById(R.id.recyclerview);
        // Two spans; CategoryLayoutSwitcher sets how many columns share them.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SalePageCategoryAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // A new adapter starts empty, so paging and the header ad start again.
        pageOffset = 0;
        totalCount = 0;
        adRequested = false;

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        setupSwipeRefresh();

        tabBar = (LinearLayout) rootView.findViewById(R.id.salepage_list_tabbar);
        recyclerView.setTabBar(tabBar);
        tabBarController = new ScrollHideListener(tabBar, UiHelper.getDimensionPixels(R.dimen.salepage_list_tabbar_height));

        // The entries follow ListFilterType's order, with one icon each.
        String[] orderByStrings = getResources().getStringArray(R.array.salepage_list_orderby_entries);
        int[] iconIds = new int[] { R.drawable.icon_item_related, R.drawable.icon_item_newitem, R.drawable.icon_item_hightolow, R.drawable.icon_item_lowtohigh };
        orderBySpinner = (Spinner) rootView.findViewById(R.id.salepage_list_orderby_spinner);
        orderBySpinner.setAdapter(new OrderBySpinnerAdapter(getActivity(), R.layout.orderby_spinner_item, orderByStrings, iconIds));

        // The category tree lists the shop's categories only.
        View treeBar = rootView.findViewById(R.id.salepage_category_tree_bar);
        if (categoryType == CategoryType.Shop) {
            treeBar.setVisibility(View.VISIBLE);
            treeBar.setOnClickListener(new CategoryListClickListener(this));
        } else {
            treeBar.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    protected void setupSwipeRefresh() {
        // The indicator comes down below the 70dp tab bar.
        refreshLayout.setProgressViewOffset(false, 0, UiHelper.dpToPx(70.0F));
        super.setupSwipeRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here so the selection made in onStart does not reach onItemSelected as a user pick
        // before the view is ready.
        orderBySpinner.setOnItemSelectedListener(this);
        recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true,
                new HomeScrollCallback(this, tabBarController)));
        showTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.setScreenName2("分類清單頁");
        AppHelper.sendScreenView();

        if (listMode != null) {
            radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
        }
        int orderIndex = selectedOrderIndex >= 0 ? selectedOrderIndex : orderBy.ordinal();
        if (orderBySpinner.getSelectedItemPosition() != orderIndex) {
            orderBySpinner.setSelection(orderIndex);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        AppHelper.setScreenName2(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first visit loads; coming back keeps the pages already shown.
        if (adapter.items.isEmpty() && pageOffset <= 0) {
            progressBar.setVisibility(View.VISIBLE);
            loadSalePages(0, false);
            requestCategoryAd();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The shop category's ad picture becomes the list's header.
     */
    private void requestCategoryAd() {
        if (!adRequested && categoryType == CategoryType.Shop && categoryId > 0) {
            adRequested = true;
            handleRequest(AppHelper.buildAdRequest("SpItemAd_ShopCategory_" + categoryId, (LayoutTemplateDataShort) null));
        }
    }

    /**
     * Requests one page from offset. A refresh goes through addRequest so that its result stops
     * the pull-to-refresh spinner.
     */
    private void loadSalePages(int offset, boolean refresh) {
        Request request = categoryType == CategoryType.Mall
                ? AppHelper.buildCategoryPageRequest(categoryId, orderBy, offset, PAGE_SIZE)
                : AppHelper.buildCategoryRequest(categoryId, orderBy, offset, PAGE_SIZE);
        if (refresh) {
            addRequest(request);
        } else {
            handleRequest(request);
        }
        pageOffset = offset + PAGE_SIZE;
    }

    @Override
    protected void onPrimaryRequestResult(Request request, Bundle resultData) {
        requestList.remove(request);
        handleResult(request, resultData);
    }

    @Override
    protected void onSecondaryRequestResult(Request request, Bundle resultData) {
        requests.remove(request);
        handleResult(request, resultData);
    }

    private void handleResult(Request request, Bundle resultData) {
        // A result that arrives without a view is dropped.
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);

        switch (request.getRequestType()) {
            case 201: {
                ArrayList<LayoutTemplateData> layoutTemplates = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                if (layoutTemplates != null && layoutTemplates.size() > 0) {
                    recyclerView.setHasHeaderPicture(true);
                    if (itemDecoration instanceof GridSpacingItemDecoration) {
                        ((GridSpacingItemDecoration) itemDecoration).hasHeader = true;
                    }
                    adapter.setLayoutTemplate(layoutTemplates.get(0));
                }
                break;
            }
            case 300:
            case 301: {
                SalePageList salePageList = resultData.getParcelable("com.torlanix.extra.salePageList");
                if (salePageList == null) {
                    break;
                }
                totalCount = salePageList.count;
                EventBus.getDefault().post(new SalePageToggleEvent(salePageList.promotionDetailList));

                if (title == null && salePageList.name != null) {
                    title = salePageList.name;
                    showTitle();
                }

                if (salePageList.data != null && salePageList.data.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    brandBottomLayout.setVisibility(View.VISIBLE);
                    adapter.addSalepages(salePageList.data);
                } else if (adapter.items.isEmpty()) {
                    emptyImage.setVisibility(View.VISIBLE);
                }

                // With no mode from the arguments, the category's own mode is used.
                if (listMode == null && salePageList.listmode != null) {
                    try {
                        listMode = VerifyChannel.valueOf(salePageList.listmode);
                        radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
                    } catch (IllegalArgumentException e) {
                        listMode = VerifyChannel.s;
                        radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void showTitle() {
        // As a home tab, the home screen keeps its own title.
        if (title != null && activity != null && getParentFragment() == null) {
            ActionBarHelper.setCustomTitle(title, activity);
        }
    }

    @Override
    public void onRefresh() {
        AppHelper.sendEvent("ui_action", "pull_to_refresh", "Refresh_分類清單頁");
        dropListRequests();
        totalCount = 0;
        adapter.clearSalepages();
        loadSalePages(0, true);
    }

    @Override
    public void onLoadMore() {
        // Nothing is left once the offset reaches the server's total.
        if (totalCount > 0 && pageOffset < totalCount) {
            loadSalePages(pageOffset, false);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ListFilterType filter = ListFilterType.values()[position];
        boolean changed = filter != orderBy;
        selectedOrderIndex = position;
        if (!changed) {
            return;
        }
        AppHelper.sendEvent("ui_action", "category_orderby", filter.name());
        orderBy = filter;
        // Pages of the old order still on their way are dropped, and paging starts again.
        dropListRequests();
        totalCount = 0;
        adapter.clearSalepages();
        progressBar.setVisibility(View.VISIBLE);
        loadSalePages(0, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Forgets the product page requests still running, so their pages are not appended.
     */
    private void dropListRequests() {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request request = requests.get(i);
            int type = request.getRequestType();
            if (type == 300 || type == 301) {
                removeRequest(request);
                requests.remove(i);
            }
        }
        for (int i = requestList.size() - 1; i >= 0; i--) {
            Request request = requestList.get(i);
            int type = request.getRequestType();
            if (type == 300 || type == 301) {
                removeRequest(request);
                requestList.remove(i);
            }
        }
    }

    /**
     * A product tap opens its product page, with this category for the previous and next
     * products.
     */
    public void onEventMainThread(SalePageListClickEvent event) {
        SalePageShort item = event.getSalePageShort();
        AppHelper.sendEvent("category", "click", String.valueOf(event.getIndex()));
        FragmentActivity fragmentActivity = getActivity();
        if (item != null && fragmentActivity != null) {
            AppHelper.buildProductPlusNavigator(item.SalePageId, categoryId, categoryType).navigate(fragmentActivity);
        }
    }

    /**
     * A tap on the header picture opens the ad's target.
     */
    public void onEventMainThread(SalePageHeadClickEvent event) {
        SalePageCategoryAdapter.HeadSalePageShort head = adapter.getHeadPage();
        if (head != null && head.id == event.getId() && getActivity() != null) {
            AppHelper.startLayoutTemplate(getActivity(), 1042, head.template);
        }
    }

    /**
     * A category picked in the category tree opens that category's list.
     */
    public void onEventMainThread(CategoryTreeEvent event) {
        if (event.getMap().containsKey("com.torlanix.categorytree.category_id") && getActivity() != null) {
            int pickedId = event.getMap().get("com.torlanix.categorytree.category_id");
            MallCategoryController.dismiss();
            if (pickedId != categoryId) {
                AppHelper.startCategoryList(getActivity(), pickedId, listMode);
            }
        }
    }

    /**
     * The shop categories arrived after the tree button asked for them: the tree opens now.
     */
    public void onEventMainThread(ShowCategoryTreeEvent event) {
        if (getActivity() != null && isResumed()) {
            new MallCategoryController(getActivity(), categoryId).show();
        }
    }
}
