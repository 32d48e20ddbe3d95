package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

import app.ui.HomeTabs.HomeTab;
import o.Con;

/**
 * The shop's home screen in MainActivity: a strip of home tabs (HomeTab) over a pager. The tabs are
 * built once the shop introduction (request 1101) has arrived, because the "latest" tab needs it;
 * the info-module, fan-page and store tabs appear only when the shop has those modules.
 */
public class ShopMainFragment extends BaseRequestFragment {

    private ViewPager pager;
    private SlidingTabLayout slidingTabs;
    HomeTabAdapter pagerAdapter;

    /**
     * The GA name of the selected tab; HomeTabPageChangeListener sets it on every page change.
     */
    String screenName = "\u6700\u65b0\u52d5\u614b";

    /**
     * The page to show once the tabs exist again after the view was recreated.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter lives as long as the fragment, so the tabs survive view recreation.
        this.pagerAdapter = new HomeTabAdapter(this.getChildFragmentManager());
        if (savedInstanceState != null) {
            this.currentPage = savedInstanceState.getInt("savedStateSelectedNavigationItem", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_pager, container, false);
        this.pager = (ViewPager) view.findViewById(R.id.pager);
        this.slidingTabs = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarHelper.setCustomTitle(this.getString(R.string.app_name), this.activity);

        this.pager.setAdapter(this.pagerAdapter);
        this.slidingTabs.setViewPager(this.pager);
        this.slidingTabs.setOnPageChangeListener(new HomeTabPageChangeListener(this));
        this.slidingTabs.setOnTabClickListener(new HomeTabClickListener(this));
        if (this.pagerAdapter.getCount() > 0) {
            this.pager.setCurrentItem(this.currentPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The introduction is asked for only while there are no tabs, so they are built once.
        if (this.pagerAdapter.getCount() == 0) {
            Request request = new Request(1101);
            request.put("com.torlanix.extra.shopId", Integer.toString(1042));
            request.setMemoryCacheEnabled(true);
            this.handleRequest(request);
        }
        AppHelper.setScreenName2("Main_" + this.screenName);
        AppHelper.sendScreenView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.pager != null) {
            this.currentPage = this.pager.getCurrentItem();
        }
        outState.putInt("savedStateSelectedNavigationItem", this.currentPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Saved before the pager goes, and restored once the view is back.
        if (this.pager != null) {
            this.currentPage = this.pager.getCurrentItem();
        }
        this.pager = null;
        this.slidingTabs = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment issued are handled, each once.
        if (!this.requests.contains(request)) {
            return;
        }
        this.requests.remove(request);

        if (request.getRequestType() == 1101 && this.pagerAdapter.getCount() == 0) {
            ShopIntroduction introduction = resultData.getParcelable("com.torlanix.extra.shopIntroduction");
            if (introduction == null) {
                return;
            }
            if (introduction.ShopIntroduceEntity_2 != null && introduction.ShopIntroduceEntity_2.ShopName != null
                    && this.activity != null) {
                ActionBarHelper.setCustomTitle(introduction.ShopIntroduceEntity_2.ShopName, this.activity);
            }
            addTabs(introduction);
        }
    }

    /**
     * Tab order is fixed: latest, popular products, hot-sale ranking, then the optional theme
     * recommendation, fan page and store tabs.
     */
    private void addTabs(ShopIntroduction introduction) {
        HomeTabAdapter adapter = this.pagerAdapter;
        adapter.add(HomeTab.Home, getString(R.string.home_tab_latest),
                ShopHomeFragment.newInstance(introduction));
        adapter.add(HomeTab.SalePageList, getString(R.string.home_tab_salepage_list),
                SalePageListMainFragment.newInstanceDefault(0, CategoryType.Shop));
        adapter.add(HomeTab.HotSaleRanking, getString(R.string.home_tab_hot_sale_ranking),
                RankingFragment.newInstance(0, false));
        if (Con.\u02ce.containsKey("Article") || Con.\u02ce.containsKey("Album") || Con.\u02ce.containsKey("Video")) {
            adapter.add(HomeTab.InfoModule, getString(R.string.home_tab_info_module),
                    new InfoModuleRecommandationFragment());
        }
        if (Con.\u02ce.containsKey("FacebookPage")) {
            adapter.add(HomeTab.FacebookPage, getString(R.string.home_tab_fanpage),
                    FanpageFragment.newInstance(false));
        }
        if (Con.\u02ce.containsKey("LBS")) {
            adapter.add(HomeTab.Location, getString(R.string.home_tab_location),
                    StoreListFragment.newInstance(1042));
        }
        adapter.notifyDataSetChanged();

        if (this.slidingTabs != null) {
            // The strip builds its tabs from the adapter, so it is bound again now they exist.
            this.slidingTabs.setViewPager(this.pager);
            this.pager.setCurrentItem
(this.currentPage < adapter.getCount() ? this.currentPage : 0);
        }
    }

    /**
     * Pages of the home tabs. tabs holds each page's HomeTab name; its title is the shop's custom
     * name for that tab (o.Con's title map) or the default title.
     */
    static final class HomeTabAdapter extends FragmentPagerAdapter {
        final ArrayList<String> tabs = new ArrayList<>();
        private final ArrayList<String> titles = new ArrayList<>();
        private final ArrayList<Fragment> fragments = new ArrayList<>();

        HomeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        final void add(HomeTab tab, String defaultTitle, Fragment fragment) {
            String customTitle = Con.\u02cb.get(tab.name());
            this.tabs.add(tab.name());
            this.titles.add(customTitle == null || customTitle.isEmpty() ? defaultTitle : customTitle);
            this.fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
