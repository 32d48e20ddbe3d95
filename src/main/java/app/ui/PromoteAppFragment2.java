/*
 * Builds the promoted-apps page: a banner flipper above a ViewPager whose tabs are labelled by a
 * title indicator. On first resume it requests the home app lists (type 1000) and the MallApppr
 * banner ad. The 1000 result adds the hot and newest tabs and groups hot apps by category in
 * categoryAppsMap. Only then does it request the category list (type 101), whose result adds one
 * tab per category from that map, so the map is filled before category tabs are built. Banner
 * images carry their LayoutTemplateData as a tag, which onClick reads to open the template.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.category.MallCategory;
import com.torlanix.data.model.category.MallCategoryList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.mallapp.PromoteApp;
import com.torlanix.data.model.mallapp.PromoteAppHomeList;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

final public class PromoteAppFragment2 extends BaseRequestFragment implements View.OnClickListener {

	private ViewPager pager;
	private TitlePageIndicator pagerIndicator;
	private DotIndicatorFlipper bannerFlipper;
	private AppPagerAdapter adapter;

	/**
	 * Maps a category id to the hot apps in that category; it is filled by the 1000 result, read
	 * by the 101 result and cleared in onDestroyView.
	 */
	private SparseArray<ArrayList<PromoteApp>> categoryAppsMap = new SparseArray<ArrayList<PromoteApp>>();

	/**
	 * Pager position saved in onPause and reapplied once the category tabs are added.
	 */
	private int currentPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.promote_app_main, container, false);

		// hook click listener
		bannerFlipper = (DotIndicatorFlipper) view.findViewById(R.id.promote_app_main_banner_flipper);
		bannerFlipper.setOnClickListener(this);

		pager = (ViewPager) view.findViewById(R.id.promote_app_main_pager);
		adapter = new AppPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);

		pagerIndicator = (TitlePageIndicator) view.findViewById(R.id.promote_app_main_pager_indicator);
		pagerIndicator.setViewPager(pager);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActionBarHelper.setCustomTitle(activity.getString(R.string.actionbar_title_promote_app), activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// An empty adapter means no tabs were loaded for this view, so coming back to the page
		// sends no new requests and adds no duplicate tabs.
		if (adapter.getCount() <= 0) {
			Request request = new Request(1000);
			request.setMemoryCacheEnabled(true);
			handleRequest(request);
			handleRequest(AppHelper.buildAdRequest("MallApppr", (LayoutTemplateDataShort) null));
		}
	}

	@Override
	public void onPause() {
		// Saved here so the 101 branch can restore the selected tab after the tabs are rebuilt.
		currentPage = pager.getCurrentItem();

		super.onPause();
	}

	@Override
	public void onDestroyView() {
		pager = null;
		adapter = null;
		categoryAppsMap.clear();

		super.onDestroyView();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (requests.contains(request)) {
			requests.remove(request);

			switch (request.getRequestType()) {
				case 1000:
					PromoteAppHomeList homeList = (PromoteAppHomeList) resultData.getParcelable("com.torlanix.extra.promoteAppHomeList");

					// Hot and newest always take pages 0 and 1; category tabs are appended after
					// them.
					adapter.add(getString(R.string.promote_app_hot), PromoteAppListFragment.newInstance(homeList.APPHotList));
					adapter.add(getString(R.string.promote_app_new), PromoteAppListFragment.newInstance(homeList.APPNewestList));
					adapter.notifyDataSetChanged();

					int appsCount = homeList.APPHotList.size();
					PromoteApp promoteApp;
					for (int i = 0; i < appsCount; i++) {
						promoteApp = homeList.APPHotList.get(i);

						// Example: hot apps with CategoryId 5, 7, 5 give 5 mapped to the first and
						// third apps and 7 mapped to the second.
						if (categoryAppsMap.get(promoteApp.CategoryId) == null) {
							ArrayList<PromoteApp> categoryApps = new ArrayList<PromoteApp>();
							categoryApps.add(promoteApp);
							categoryAppsMap.append(promoteApp.CategoryId, categoryApps);
						} else {
							categoryAppsMap.get(promoteApp.CategoryId).add(promoteApp);
						}
					}

					Request r1 = new Request(101);
					r1.setMemoryCacheEnabled(true);
					handleRequest(r1);
					break;

				case 101:
					MallCategoryList categoryList = (MallCategoryList) resultData.getParcelable("com.torlanix.extra.mallCategoryList");

					for (int i = 0, count2 = categoryList.data.size(); i < count2; i++) {
						MallCategory category = categoryList.data.get(i);

						// A category with no hot apps gets a null list from the map. Names are
						// shortened by truncateWithSuffix with limit 7 and a "..." suffix.
						adapter.add(TextHelper.truncateWithSuffix(category.Name, 7, "..."), PromoteAppListFragment.newInstance(categoryAppsMap.get(category.Id)));
					}

					adapter.notifyDataSetChanged();
					// Restores the tab selected before the last pause; on the first load
					// currentPage is 0.
					pagerIndicator.setCurrentItem(currentPage);
					break;

				case 201:
					String layoutCode = resultData.getString("com.torlanix.extra.layoutTemplateDataAdCode");
					ArrayList<LayoutTemplateData> dataList = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");

					// Only banner results for MallApppr are handled. Each one becomes a full-width
					// image stretched with FIT_XY and tagged with its data for onClick.
					if (layoutCode.equals("MallApppr")) {
						final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

						for (int i = 0, size = dataList.size(); i < size; i++) {
							LayoutTemplateData data = dataList.get(i);
							ImageView image = new ScaledImageView(getActivity());
							image.setLayoutParams(params);
							image.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage("http:" + UiHelper.toProductionUrl(data.PicturePath.FullUrl), image);
							image.setTag(data);
							bannerFlipper.addView(image);
						}
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		LayoutTemplateData data;

		switch (v.getId()) {
			case R.id.promote_app_main_banner_flipper:
				// getChildAt returns null when no banner has been added, so a tap before the
				// banners load does nothing.
				View shown = bannerFlipper.getChildAt(bannerFlipper.getDisplayedChild());
				if (shown == null) {
					break;
				}
				data = (LayoutTemplateData) shown.getTag();
				AppHelper.startLayoutTemplate(getActivity(), 1042, data);

				break;
		}
	}

	/**
	 * Keeps titles and fragments as parallel lists; index i of each list is page i.
	 */
	static final class AppPagerAdapter extends FragmentPagerAdapter {

		final ArrayList<String> titles;
		final ArrayList<Fragment> fragments;

		public AppPagerAdapter(FragmentManager fm) {
			super(fm);

			titles = new ArrayList<String>();
			fragments = new ArrayList<Fragment>();
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Only appends; callers call notifyDataSetChanged afterwards, as both request branches do.
		 */
		final void add(String title, Fragment fragment) {
			titles.add(title);
			fragments.add(fragment);
		}
	}
}
