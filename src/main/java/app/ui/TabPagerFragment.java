/*
 * A base fragment that hosts a ViewPager with sliding tabs; subclasses add pages through addTab.
 * The steps run in lifecycle order: onCreate makes the adapter, onCreateView finds the pager and
 * tab views, and onActivityCreated links them and restores the selected page from the saved bundle
 * key. onSaveInstanceState stores the current page under that key. onDestroyView empties the
 * adapter and drops the pager, so a recreated view starts with no tabs.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.shop.s001042.R;

public abstract class TabPagerFragment extends BaseRequestFragment implements ViewPager.OnPageChangeListener {
	public ViewPager pager;
	public SlidingTabLayout slidingTabs;
	public TabbedPageActivity.TabAdapter tabAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("ShopApp", "TabPagerFragment/ onCreate()");

        // Initial tab adapter
        tabAdapter = new TabbedPageActivity.TabAdapter(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_pager, container, false);

		pager = (ViewPager) view.findViewById(R.id.pager);
        slidingTabs = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);

		return view;
	}

    // Returns the text shown on the tab at the given position, or "" once the tabs are gone
    public final CharSequence getTabTitle(int position) {
        if (slidingTabs == null) {
            return "";
        }
        return slidingTabs.getTabView(position).getText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This relies on onCreateView having set pager and slidingTabs. The restore comes after
        // setAdapter so that setCurrentItem has pages to select.
        pager.setAdapter(tabAdapter);
        slidingTabs.setViewPager(pager);
        slidingTabs.setOnPageChangeListener(this);

        if (savedInstanceState != null && savedInstanceState.containsKey("savedStateSelectedNavigationItem")) {
            pager.setCurrentItem(savedInstanceState.getInt("savedStateSelectedNavigationItem"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // pager is null after onDestroyView, so state saved then stores no index, and a restore
        // opens on the default page.
        if (pager != null) {
            outState.putInt("savedStateSelectedNavigationItem", pager.getCurrentItem());
        }

        super.onSaveInstanceState(outState);
    }

	/**
	 * These page-change callbacks are empty so subclasses can override only the ones they need;
	 * the fragment is registered as the listener in onActivityCreated.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroyView() {
        // Clearing tabs means any pages must be added again through addTab after the view is
        // recreated.
        tabAdapter.tabs.clear();
        tabAdapter.notifyDataSetChanged();
        pager = null;

        super.onDestroyView();
	}

    @Override
    public void onDestroy() {
        Log.e("ShopApp", "TabPagerFragment/ onDestroy()");

        super.onDestroy();
    }

    /**
     * The adapter is created in onCreate, so calling this earlier throws NullPointerException.
     * Each call appends a tab and refreshes the pager.
     */
    public final void addTab(String indicator, Class<?> _class, Bundle _args) {
        tabAdapter.tabs.add(new TabbedPageActivity.TabAdapter.TabInfo(_class, _args, indicator));
        tabAdapter.notifyDataSetChanged();
    }
}
