/*
 * Shows the browsing history as a two-column grid of sale pages. On each resume it reads a
 * comma-separated id list from shared preferences, reverses it and sends one request of type 302
 * carrying those ids. onRequestFinished then replaces the adapter's items with the returned pages,
 * but only for requests still held in the inherited requests collection. Registration on the event
 * bus between onStart and onStop lets grid clicks, posted as SalePageListClickEvent, open the
 * chosen product page.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * onCreate reads the arguments without a null check, so the fragment must be created with
 * arguments like the ones newInstance sets.
 */
public class BrowseHistoryFragment extends BaseRequestFragment {

    // save list mode
    VerifyChannel listMode;

    /**
     * Made visible when the stored record is absent or yields no ids, and hidden while a history
     * request is under way.
     */
    ImageView emptyImage;
    SalePageCategoryAdapter adapter;
    RecyclerView.ItemDecoration itemDecoration;

    HeaderRecyclerView salePageRecyclerView;
    private ProgressBar progressBar;
    /**
     * Radio group of view-mode tabs; onStart checks the child whose index equals listMode's
     * ordinal, so the child order must follow the VerifyChannel constants.
     */
    private DialogHelper tabRadioGroup;
    private SharedPreferences prefs;
    /**
     * Built from the tab bar and its height in pixels, and driven by the grid's scroll listener
     * set in onCreateView.
     */
    private ScrollHideListener tabBarScroller;
    private LinearLayout tabBar;
    private SwipeRefreshLayout refreshLayout;

    public static final BrowseHistoryFragment newInstance() {
        final BrowseHistoryFragment fragment = new BrowseHistoryFragment();
        final Bundle bundle = new Bundle();
        // The list mode travels as a Serializable argument under this key, and onCreate reads it
        // back under the same key.
        bundle.putSerializable("com.torlanix.extra.listMode", VerifyChannel.s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume reads the browse record from this same preference file.
        prefs = getActivity().getSharedPreferences("com.torlanix.shared.preference", Activity.MODE_MULTI_PROCESS);
        this.listMode = (VerifyChannel) getArguments().getSerializable("com.torlanix.extra.listMode");
        this.itemDecoration = new GridSpacingItemDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.salepage_list_history, container, false);
        this.emptyImage = (ImageView) v.findViewById(R.id.empty_img);
        tabBar = (LinearLayout) v.findViewById(R.id.salepage_list_history_tabbar);
        this.tabRadioGroup = (DialogHelper) v.findViewById(R.id.salepage_list_radiogroup);
        this.tabRadioGroup.setRadioBannerOnClickListener(new ViewModeListener(BrowseHistoryFragment.this));
        View clearHistory = v.findViewById(R.id.salepage_list_history_clear_layout);
        clearHistory.setOnClickListener(new HistoryClearClickListener(BrowseHistoryFragment.this));
        this.progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        salePageRecyclerView = (HeaderRecyclerView) v.findViewById(R.id.recyclerview);
        salePageRecyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), 2));
        adapter = new SalePageCategoryAdapter(getActivity());
        salePageRecyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.ptr_layout);
        // Pull-to-refresh is turned off, so the list only reloads in onResume.
        refreshLayout.setEnabled(false);

        tabBarScroller = new ScrollHideListener(tabBar,
                UiHelper.getDimensionPixels(R.dimen.hostory_list_tabbar_height));
        // The tab bar scroller is handed to the grid's scroll listener, so scrolling the grid also
        // drives the tab bar.
        salePageRecyclerView.setOnScrollListener(new ImageScrollListener(
                ImageLoader.getInstance(), true, true, tabBarScroller));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view under a fixed screen name each time the fragment starts.
        AppHelper.setScreenName2("\u700f\u89bd\u7d00\u9304");
        AppHelper.sendScreenView();
        this.tabRadioGroup.check(this.tabRadioGroup.getChildAt(listMode.ordinal()).getId());
        // Registered only between onStart and onStop, so item clicks are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarHelper.setCustomTitle(activity.getString(R.string.main_history), activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when nothing has been recorded; otherwise a comma-separated list of sale page ids.
        String browseRecord = this.prefs.getString("com.torlanix.browse.record", null);

        ArrayList<Integer> idsList = null;
        if (browseRecord != null) {
            String[] idsStr = browseRecord.split(",");
            idsList = new ArrayList<Integer>();
            for (int i = 0; i < idsStr.length; i++) {
                // Blank entries, such as the one left between two adjacent commas, are skipped
                // rather than parsed.
                if ("".equals(idsStr[i].trim())) {
                    continue;
                }
                idsList.add(Integer.parseInt(idsStr[i]));
            }
            // Reversed so the last id in the record comes first, e.g. "3,7,9" is requested as 9,
            // 7, 3.
            Collections.reverse(idsList);
        }

        if (idsList != null && idsList.size() > 0) {
            Request loadHistory = new Request(302);
            loadHistory.setMemoryCacheEnabled(true);
            // ArrayList.toString gives "[9, 7, 3]"; removing whitespace and brackets yields
            // "9,7,3", the form sent under the ids key.
            loadHistory.put("com.torlanix.extra.ids", idsList.toString().replaceAll("[\\s\\[\\]]", ""));
            // Calls the base class directly, so this class's handleRequest override is bypassed
            // and the progress bar is shown on the next line instead.
            super.handleRequest(loadHistory);
            this.progressBar.setVisibility(View.VISIBLE);
            this.emptyImage.setVisibility(View.GONE);
        } else {
            // With an empty or absent record no request is sent, so the adapter keeps whatever
            // items it already holds.
            this.emptyImage.setVisibility(View.VISIBLE);
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void handleRequest(Request request) {
        super.handleRequest(request);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this fragment is not tracking are ignored, and handled ones are
        // removed so a second delivery of the same request is dropped.
        if (this.requests.contains(request)) {
            this.requests.remove(request);
        } else {
            return;
        }

        // Before onCreateView the progress bar is null, and the result is then discarded even
        // though its request was already removed.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);

            switch (request.getRequestType()) {
                case 302:
                    this.progressBar.setVisibility(View.GONE);
                    ArrayList<SalePageShort> salePageShorts = resultData.getParcelableArrayList(
                            "com.torlanix.extra.salePageListByIds");
                    // The grid is replaced wholesale by the returned pages, in the order the
                    // service returned them.
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                    adapter.items.addAll(salePageShorts);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Called on the main thread for each sale page click; opens that page with category id -1 and
     * the shop category type.
     */
    public void onEventMainThread(SalePageListClickEvent e) {
        SalePageShort salePageShort = e.getSalePageShort();
        FragmentActivity activity = getActivity();
        AppHelper.buildProductPlusNavigator(salePageShort.SalePageId, -1, CategoryType.Shop)
                .navigate(activity);
    }
}
