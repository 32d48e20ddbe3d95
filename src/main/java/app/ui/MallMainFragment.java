/*
 * Builds the mall's main screen: a ViewPager of tabs with a title indicator, a logo in the action
 * bar, and a cart menu item whose badge is kept up to date. On a resume with no tabs it sends
 * request type 204. onRequestFinished then splits the returned layout list by code into homepage,
 * recommend and promo data and appends a fixed sequence of tabs. The host activity must implement
 * Callbacks. It is told onStart when the fragment starts and onStop when the fragment's view is
 * destroyed.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s001042.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

public class MallMainFragment
    extends BaseRequestFragment
{

	@SuppressWarnings("unused")
	private final String  className     = this.getClass().getSimpleName();

	private ViewPager     pager;
	private MenuItem      cartMenuItem;
	String                pageTitle     = "首頁";

	/**
	 * A tracker kept apart from the fragment's own requests, used for the "MallAppIcon" ad
	 * request; onDestroyView detaches its listener.
	 */
	private RequestTracker    homeLayoutLoader;
	TabPagerAdapter           pagerAdapter;
	private TitlePageIndicator pageIndicator;

	/**
	 * Holds the tab index saved in onDestroyView; it is applied to the indicator again once tabs
	 * have been added.
	 */
	private int  currentPage;

	/**
	 * The host activity, cast in onAttach; it receives onStart from onStart and onStop from
	 * onDestroyView.
	 */
	private Callbacks iconController;

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// A failing cast is rethrown with the activity's name, so a host that lacks Callbacks
			// fails at attach time rather than at its first use in onStart.
			this.iconController = (Callbacks) activity;
		}
		catch (final ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement AppPrIconController");
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Created in onCreate, not onCreateView, so the tabs outlive view destruction and are
		// reattached to each new pager in onCreateView.
		this.pagerAdapter = new TabPagerAdapter(this.getChildFragmentManager());

		this.homeLayoutLoader = new RequestTracker(this.getActivity());

		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(
	                         final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.mall_main, container, false);
		this.pager = (ViewPager) view.findViewById(R.id.mall_main_pager);
		this.pager.setAdapter(this.pagerAdapter);

		this.pageIndicator = (TitlePageIndicator) view.findViewById(R.id.mall_main_pager_indicator);
		this.pageIndicator.setViewPager(this.pager);

		//監聽頁籤轉移狀況
		this.pageIndicator.setOnPageChangeListener(new PageSelectListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		final ActionBar actionBar = this.activity.getSupportActionBar();

		final ImageView actionLogo = new ImageView(this.getActivity());
		actionLogo.setImageResource(R.drawable.logo_nav);
		final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
		    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		actionBar.setCustomView(actionLogo, params);
		// setDisplayOptions(int) replaces every display flag, so only the home icon and the
		// centred logo view are shown and the title is not.
		final int options = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM;
		actionBar.setDisplayOptions(options);
		actionBar.setHomeButtonEnabled(true);

	}

	//通知前層改變ICON
	@Override
	public void onStart()
	{
		super.onStart();
		this.iconController.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		this.homeLayoutLoader.handleRequest(AppHelper.buildAdRequest("MallAppIcon", (LayoutTemplateDataShort) null));

		// Tabs are only ever appended, so the layout list is requested only while the adapter is
		// empty; a resume after tabs exist sends nothing and cannot duplicate them.
		if (this.pagerAdapter.getCount() <= 0)
		{
			// request type 204: all home layout list
			final Request request = new Request(204);

			//將Request設定成MemoryCache模式
			request.setMemoryCacheEnabled(true);

			this.handleRequest(request);
		}

		// cartMenuItem stays null until onCreateOptionsMenu runs, so the badge refresh is skipped
		// on a resume that comes before the menu exists.
		if (this.cartMenuItem != null)
		{
			((ShoppingCartActionProvider) MenuItemCompat.getActionProvider(this.cartMenuItem)).updateBadge();
		}

		// Registered here and unregistered in onPause, so cart and cookie events reach this
		// fragment only while it is resumed.
		EventBus.getDefault().register(this, false, 0);
	}

	@Override
	public void onPause()
	{
		EventBus.getDefault().unregister(this);

		super.onPause();
	}

	@Override
	public void onDestroyView()
	{
		if (this.homeLayoutLoader != null)
		{
			final RequestTracker loader = this.homeLayoutLoader;
			loader.requestManager.removeRequestListener(loader);
		}
		// Read before pager is nulled below; the value is reapplied after the next layout load.
		this.currentPage = this.pager.getCurrentItem();

		// Pairs with the icon change in onStart.
		this.iconController.onStop();

		this.pager = null;
		this.pageIndicator = null;
		super.onDestroyView();

	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.action_cart, menu);
		this.cartMenuItem = menu.findItem(R.id.action_cart);
	}

	@Override
	public void onRequestFinished(final Request request, final Bundle resultData)
	{
		// Only requests still listed are handled, and removing one first means a second callback
		// for the same request is ignored.
		if (this.requests.contains(request))
		{
			this.requests.remove(request);

			// request type 204: all home layout list
			if (request.getRequestType() == 204)
			{

				final ArrayList<LayoutTemplateCodeAndData> layoutList = resultData
				    .getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
				// A null or empty list adds no tabs, so the adapter stays empty and the next
				// onResume requests the list again.
				if ((layoutList != null) && (layoutList.size() > 0))
				{
					final ArrayList<LayoutTemplateCodeAndData> allData = layoutList;
					final ArrayList<LayoutTemplateCodeAndData> homeData = new ArrayList<LayoutTemplateCodeAndData>();
					final ArrayList<LayoutTemplateCodeAndData> promoData = new ArrayList<LayoutTemplateCodeAndData>();
					final ArrayList<LayoutTemplateCodeAndData> recommendData = new ArrayList<LayoutTemplateCodeAndData>();

					for (final LayoutTemplateCodeAndData each : allData)
					{
						// Each code goes to the first group whose pattern matches the whole
						// string, and codes matching none are dropped. For example,
						// "MobileHome_MallHotPd" matches because \w* allows nothing after it,
						// while a bare "MobileHome_MallFocus" does not, since \w+ needs at least
						// one more character. "MobileHome_MallPmA" goes to promo.
						if (each.Code.matches("MobileHome_(MallBanner|MallHotPd\\w*|MallFocus\\w+|FooterAd)"))
						{
							homeData.add(each);
						}
						else if (each.Code.startsWith("MobileHome_MallPm"))
						{
							promoData.add(each);
						}
						// 把MallChosen加入推薦內
						else if (each.Code.matches("MobileHome_(MallChosen\\w+|MallNewSp\\w*|MallPrCat)"))
						{
							recommendData.add(each);
						}
					}

					// The tab order is fixed: homepage, recommend, promo, favorites, one tab per
					// category, fan page, then browsing history.
					this.pagerAdapter.add(this.getString(R.string.main_homepage),
					    MallHomepageFragment.newInstance(homeData));
					this.pagerAdapter.add(this.getString(R.string.main_recommend),
					    MallRecommendFragment.newInstance(recommendData));
					this.pagerAdapter.add(this.getString(R.string.main_new_act),
					    MallPromoFragment.newInstance(promoData));
					// 收藏頁籤
					this.pagerAdapter.add(this.getString(R.string.main_trace_salepage_list), new FavoriteFragment());

					//把類別加入Pager，並輪出list
					final int[] cateIds = this.getResources().getIntArray(R.array.mall_mainpage_category_ids);
					final String[] cateTitles = this.getResources().getStringArray(
					    R.array.mall_mainpage_category_titles);
					// Ids and titles are paired by index and the loop is bounded by the id array,
					// so the title array must be at least as long.
					for (int i = 0; i < cateIds.length; i++)
					{
						this.pagerAdapter.add(cateTitles[i],
						    SalePageListMainFragment.newInstanceDefault(cateIds[i], CategoryType.Mall));
					}

					// fanpage放到最後
					this.pagerAdapter.add(this.getString(R.string.main_fanpage),
					    FanpageFragment.newInstance(false));

					// 瀏覽歷史
					this.pagerAdapter.add(this.getString(R.string.main_history), BrowseHistoryFragment.newInstance());

					this.pagerAdapter.notifyDataSetChanged();

					// Restores the tab saved in onDestroyView; on the first load the field is
					// still 0, which selects the homepage.
					this.pageIndicator.setCurrentItem(this.currentPage);

				}
			}
		}
	}

	/**
	* Updates the cart badge when a ShoppingCartCountEvent is received on the main thread.
	*/
	public void onEventMainThread(final ShoppingCartCountEvent cartCountEvent)
	{
		if (this.cartMenuItem != null)
		{
			((ShoppingCartActionProvider) MenuItemCompat.getActionProvider(this.cartMenuItem)).updateBadge();
		}
	}

	/**
	 * Only the "onResetHttpCookies" message causes a badge refresh; any other string is ignored.
	 */
	public void onEvent(final String message)
	{
		if (message.equals("onResetHttpCookies"))
		{
			((ShoppingCartActionProvider) MenuItemCompat.getActionProvider(this.cartMenuItem)).updateBadge();
		}
	}

}
