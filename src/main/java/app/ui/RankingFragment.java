/*
 * A tab pager with two HotSaleRankingItem tabs, Daily and Weekly. Both tabs use shop id 1042 and
 * rank count 100. The starting tab index comes from the arguments, is applied once in onResume,
 * and is then removed. The action bar title is set when the view is created.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

public class RankingFragment extends TabPagerFragment {

	public static enum RankingPeriod {
		daily, weekly
	}

	/**
	 * The tab index is stored under the tab key, and false is always stored under the home-button
	 * key.
	 */
	public static RankingFragment newInstance(int tabkey , boolean isLoadMallPage){
		Bundle args = new Bundle();
		
		args.putInt("ecoupontabFragment.tab.key", tabkey);
		args.putBoolean("com.torlanix.extra.loadHomeBtn", false);
		
		RankingFragment fragment = new RankingFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * No title key is set here, so the tab fragments leave the action bar title alone.
	 */
	private static Bundle buildRankingArguments(String period) {
        Bundle b = new Bundle();
        b.putString("com.torlanix.ranking.extra.period", period);
        b.putInt("com.torlanix.ranking.extra.shopId", 1042);
        b.putInt("com.torlanix.ranking.extra.rankCount", 100);
        return b;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boolean isLoadMallPage = getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
		UiHelper.noOp();
		ActionBarHelper.setCustomTitle(activity.getString(R.string.ranking_hotsale_mall), activity);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Daily is index 0 and Weekly is index 1; the tab key from newInstance picks by this
		// order.
		addTab(getString(R.string.ranking_daily), HotSaleRankingItem.class, buildRankingArguments("Daily"));
		addTab(getString(R.string.ranking_weekly), HotSaleRankingItem.class, buildRankingArguments("Weekly"));

		tabAdapter.notifyDataSetChanged();

		// The sliding tabs are bound after the adapter is notified, so they pick up both tabs.
		slidingTabs.setViewPager(pager);

		onPageSelected(0);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (getArguments().containsKey("ecoupontabFragment.tab.key")) {
			int index = this.getArguments().getInt("ecoupontabFragment.tab.key");

			// If the pager is null, the requested index is lost, because the key is removed below
			// either way.
			if (this.pager != null)
				this.pager.setCurrentItem(index);

			// remove the key, so this tab page can only run this code one time
            getArguments().remove("ecoupontabFragment.tab.key");
		}

		if (this.pager != null) {

			int position = this.pager.getCurrentItem();

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (this.activity.getSupportActionBar().getTabCount() > 0) {
			if (this.pager != null) {
				int position = this.pager.getCurrentItem();
			}
		}
	}

	/**
	 * Left empty; each tab fragment handles its own ranking request.
	 */
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {

	}

	@Override
	public void onPageSelected(int position) {
		
	}
}
