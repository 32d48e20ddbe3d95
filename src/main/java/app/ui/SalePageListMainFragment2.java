/*
 * Shows sale page search results in a paged RecyclerView that supports swipe-to-refresh, with an
 * order-by spinner and a radio group for three display modes. newInstance packs the search word
 * and defaults into the arguments, onCreate reads them, and onCreateView builds the views and the
 * adapter. loadSalePages sends a search request through the base class and advances pageOffset.
 * onRequestFinished handles tracked results: type 401 appends sale pages and type 201 applies a
 * header template. Refresh, load-more and a new sort order all reset or advance the same paging
 * state, and item clicks arrive as EventBus events.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.ui.EventBus;

public class SalePageListMainFragment2 extends BaseFragment2 implements HomeScrollCallback.OnLoadMoreListener, AdapterView.OnItemSelectedListener {

	/**
	 * The defaults are list mode s (the two-column mode), order c and shop 1042. The history flag
	 * is false for every fragment built here.
	 */
	public static final SalePageListMainFragment2 newInstance(String searchWord, CategoryType categoryType, int categoryId) {
		VerifyChannel listmode = VerifyChannel.s;
		ListFilterType orderBy = ListFilterType.c;
		SalePageListMainFragment2 f = new SalePageListMainFragment2();

		Bundle args = new Bundle();

		args.putBoolean("com.torlanix.extra.historyMode", false);
		args.putString("com.torlanix.extra.searchWord", searchWord);
		args.putInt("com.torlanix.extra.categoryId", -1);
		args.putSerializable("com.torlanix.extra.categoryType", categoryType);
		args.putSerializable("com.torlanix.extra.listMode", listmode);
		args.putSerializable("com.torlanix.extra.orderBy", orderBy);
		args.putInt("com.torlanix.extra.shopId", 1042);

		f.setArguments(args);

		return f;
	}

	private CategoryType categoryType = CategoryType.Shop;

	private int categoryId;

	private String searchWord;

	private int pageOffset;
	private int shopId;
	private ListFilterType orderBy = ListFilterType.c;
	private int totalCount;

	private Spinner orderBySpinner;
	private int selectedOrderIndex = -1;

	private DialogHelper radioGroup;

	HeaderRecyclerView recyclerView;
	RecyclerView.ItemDecoration itemDecoration;

	SalePageCategoryAdapter adapter;
	private ScrollHideListener tabBarHelper;

	private SharedPreferences sharedPreferences;

	private LinearLayout tabBar;
	private RelativeLayout brandBottomLayout;
	private ProgressBar progressBar;
	VerifyChannel listMode;
	private ImageView emptyImage;

  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharedPreferences = this.getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS);

		categoryType = (CategoryType) this.getArguments().getSerializable("com.torlanix.extra.categoryType");
		categoryId = this.getArguments().getInt("com.torlanix.extra.categoryId");
		searchWord = getArguments().getString("com.torlanix.extra.searchWord");
		shopId = getArguments().getInt("com.torlanix.extra.shopId", 1042);
		// May be null when the arguments carry no list mode. In that case onStart leaves the radio
		// group alone, and the first sale page result sets the mode from the server's value.
		listMode = (VerifyChannel) getArguments().getSerializable("com.torlanix.extra.listMode");
		// Gives RadioBannerClickListener a non-null decoration to remove on its first mode switch.
		itemDecoration = new GridSpacingItemDecoration();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.salepage_list_main, container, false);

		emptyImage = (ImageView) rootView.findViewById(R.id.empty_img);

		brandBottomLayout = (RelativeLayout) rootView.findViewById(R.id.shop_brand_bottom);

		radioGroup = (DialogHelper) rootView.findViewById(R.id.salepage_list_radiogroup);
		radioGroup.setRadioBannerOnClickListener(new RadioBannerClickListener(this));

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

		recyclerView = (HeaderRecyclerView) rootView.findViewById(R.id.recyclerview);
		// Two spans match the default two-column mode; RadioBannerClickListener changes the span
		// when the mode changes.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

		adapter = new SalePageCategoryAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		// A new adapter starts empty, so paging starts again.
		pageOffset = 0;

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
		refreshLayout.setProgressViewOffset(false, 0, UiHelper.dpToPx(70.0F));
		super.setupSwipeRefresh();

		tabBar = (LinearLayout) rootView.findViewById(R.id.salepage_list_tabbar);
		recyclerView.setTabBar(tabBar);

		String[] orderbyStrings = getResources().getStringArray(R.array.salepage_list_orderby_entries_search);
		// The four icons pair with the four order entries by position. onStart and onItemSelected
		// also use that position as the ListFilterType ordinal, so the entries must follow the
		// enum's order.
		int[] iconIds = new int[] { R.drawable.icon_item_related, R.drawable.icon_item_newitem, R.drawable.icon_item_hightolow, R.drawable.icon_item_lowtohigh };
		OrderBySpinnerAdapter orderBySpinnerAdapter = new OrderBySpinnerAdapter(getActivity(), R.layout.orderby_spinner_item, orderbyStrings, iconIds);
		orderBySpinner = (Spinner) rootView.findViewById(R.id.salepage_list_orderby_spinner);
		orderBySpinner.setAdapter(orderBySpinnerAdapter);
		orderBySpinner.setOnItemSelectedListener(this);

		rootView.findViewById(R.id.salepage_category_tree_bar).setVisibility(View.GONE);

		return rootView;
	}

	@Override
	protected final void setupSwipeRefresh() {
		refreshLayout.setProgressViewOffset(false, 0, UiHelper.dpToPx(70.0F));
		super.setupSwipeRefresh();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (listMode != null) {
			// The radio group's children are indexed by enum ordinal, so their order must match
			// VerifyChannel's declaration order.
			radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
		}
		// An order the user picked earlier wins over the argument when the fragment restarts; -1
		// means no pick has been made yet.
		if (selectedOrderIndex >= 0) {
			orderBySpinner.setSelection(selectedOrderIndex);
		} else {
			ListFilterType filter = (ListFilterType) this.getArguments().getSerializable("com.torlanix.extra.orderBy");
			if (filter != null) {
		  	int count = ListFilterType.values().length;
		  	// The index found this way equals the enum ordinal of the order given in the
		  	// arguments.
		  	for (int i = 0; i < count; i++) {
		  		if (ListFilterType.values()[i].equals(filter)) {
		  			orderBySpinner.setSelection(i);
		  			break;
		  		}
		  	}
			}
		}

		// Sale page clicks are handled only while the fragment is started; the unregister call in
		// onStop pairs with this.
		EventBus.getDefault().register(this);
    }


	@Override
	public void onStop() {
		super.onStop();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String title = "";
		if (searchWord != null) {
			title = getString(R.string.search_salepage_title) + searchWord;
		}
		// Without a search word, the action bar title is empty.
		ActionBarHelper.setCustomTitle(title, activity);

		tabBarHelper = new ScrollHideListener(tabBar, UiHelper.getDimensionPixels(R.dimen.salepage_list_tabbar_height));

		// Scroll events reach a HomeScrollCallback that holds this fragment as its load-more
		// listener, along with the tab bar helper.
		recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true, new HomeScrollCallback(this, tabBarHelper)));
	}

	@Override
	public void onResume() {
		super.onResume();

	  // load sale page
		if (adapter.getItemCount() == 0 && pageOffset <= 0) {
      progressBar.setVisibility(View.VISIBLE);
			loadSalePages(0, 40);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Each call asks for a page of 40 items starting at offset. A request is sent only when there
	 * is a search word, but pageOffset moves by 40 either way. For example, the first load fetches
	 * items 0 to 39 and leaves pageOffset at 40, so the next onLoadMore fetches from 40.
	 */
	private void loadSalePages(int offset, int count) {
		if(searchWord != null) {
			handleRequest(AppHelper.buildSearchRequest(searchWord, orderBy, shopId, offset, 40));
		}

		pageOffset += 40;
	}
	@Override
	protected final void onPrimaryRequestResult(Request request, Bundle resultData) {
	}
	@Override
	protected final void onSecondaryRequestResult(Request request, Bundle resultData) {
	}
	@Override
	public final void handleRequest(Request request) {
		super.handleRequest(request);
	}

  @Override
	public void onRequestFinished(Request request, Bundle resultData) {

		// requests is the base class's list of tracked requests; results for requests not in it
		// are ignored.
		if (!requests.contains(request)) return;

		requests.remove(request);
		// Both loading indicators stop for every tracked result, including request types not
		// handled below.
		refreshLayout.setRefreshing(false);
		progressBar.setVisibility(View.GONE);

		switch (request.getRequestType()) {
		case 201:
			ArrayList<LayoutTemplateData> layoutTemplates = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
			if (layoutTemplates != null && layoutTemplates.size() > 0) {
				// The first template supplies the header. Only a grid decoration gets the
				// hasHeader flag, because the line divider decoration has no such field.
				recyclerView.setHasHeaderPicture(true);
				if (itemDecoration instanceof GridSpacingItemDecoration) {
					((GridSpacingItemDecoration) itemDecoration).hasHeader = true;
				}
				adapter.setLayoutTemplate(layoutTemplates.get(0));
			}
			break;
		case 401:
		{
			SalePageList salepageList = resultData.getParcelable("com.torlanix.extra.salePageList");
			if (salepageList != null) {
				// totalCount caps the offset in onLoadMore.
				totalCount = salepageList.count;
				EventBus.getDefault().post(new SalePageToggleEvent(salepageList.promotionDetailList));

				// A non-empty page is appended and makes the brand footer visible.
				if (salepageList.data != null && salepageList.data.size() > 0) {
					brandBottomLayout.setVisibility(View.VISIBLE);
					adapter.addSalepages(salepageList.data);
				} else {
					CharSequence message;
					// An empty page after earlier results means the end of the list was reached.
					// An empty page with nothing shown means the search found nothing, and the
					// empty image appears.
					if (adapter.getItemCount() > 0) {
						message = getText(R.string.search_no_more_data);
					} else {
						// for empty list
						emptyImage.setVisibility(View.VISIBLE);
						message = getText(R.string.search_no_data);

					}
					if (!message.equals(null)) {
						UiHelper.showToast(getActivity(), message);
					}
				}

				if (listMode == null) {
					// The server's listmode sets the mode only when the arguments gave none.
					// valueOf throws IllegalArgumentException for a name that is not a
					// VerifyChannel constant.
					listMode = VerifyChannel.valueOf(salepageList.listmode);
					radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
	  super.onDestroyView();
	}

	public void onEventMainThread(SalePageListClickEvent evt) {

		SalePageShort item = evt.getSalePageShort();

		// Clicks on the first four results (indexes 0 to 3) are counted separately; index 4 and
		// later are counted as click_other.
		if (evt.getIndex() < 4) {
			AppHelper.sendEvent("search", "click_4", "商品點擊量/搜尋 (前四筆)");
		} else {
			AppHelper.sendEvent("search", "click_other", "商品點擊量/搜尋 (other)");
		}

		FragmentActivity activity = getActivity();

    // The product page opens with -1 and CategoryType.Shop, whatever this list's categoryType is.
    AppHelper.buildProductPlusNavigator(item.SalePageId, -1, CategoryType.Shop).navigate(activity);

	}

	@Override
	public void onRefresh() {
	  // Refresh clears the list and paging and starts again from offset 0, the same way a new
	  // order does.
	  pageOffset = 0;
	  totalCount = 0;
	  adapter.clearSalepages();
	  loadSalePages(0, 40);
	}

	@Override
	public final void onLoadMore() {
		// The clamp stops a load-more from skipping past the server's total. For example, with
		// totalCount 55 and pageOffset 80 after two pages, the request starts at 55. It returns no
		// items, so the no-more-data toast shows and pageOffset becomes 95.
		if (pageOffset > totalCount) {
			pageOffset = totalCount;
		}
		loadSalePages(pageOffset, 40);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

		// Records a Crashlytics breadcrumb with the chosen position, for crash reports.
		Crashlytics.log("onItemSelected()/ position: " + position);

		new StringBuilder("SalePageListMainFragment/ onItemSelected() option: ").append(ListFilterType.values()[position]);

		// Saved so that onStart restores this order instead of the one in the arguments.
		selectedOrderIndex = position;

		// The spinner position is used directly as the ListFilterType ordinal.
		ListFilterType filter = ListFilterType.values()[position];

		// Every order option reloads the list the same way
		if (filter.equals(ListFilterType.c)) {

		} else if (filter.equals(ListFilterType.n)) {

		} else if (filter.equals(ListFilterType.h)) {

		} else if (filter.equals(ListFilterType.l)) {

		}

		reloadWithOrder(filter);
	}

  private void reloadWithOrder(ListFilterType filter) {
    // Tracked requests of the list types 300, 301, 302 and 401 are dropped through removeRequest
    // before the reload is sent.
    if (!requests.isEmpty()) {
      for (int i=0; i<requests.size(); i++) {
        Request request = requests.get(i);
        int requestType = request.getRequestType();
        if (requestType == 302
            || requestType == 401
            || requestType == 300
            || requestType == 301) {
          removeRequest(request);
        }
      }
    }
    // The order and paging are reset and the adapter is emptied before the first page is requested
    // again with the new order.
    orderBy = filter;
    pageOffset = 0;
    totalCount = 0;
    adapter.clearSalepages();
    loadSalePages(0, 40);
  }

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
