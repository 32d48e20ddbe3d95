/*
 * Shows search results for the shop and hosts the toolbar search view. On creation it reads the
 * launching intent. A submitted search takes the keyword from the intent extra and records it in
 * search history. A clicked suggestion instead reads the keyword saved under "suggestionClickItem"
 * in shared preferences. Either way, a sale page list fragment built for that keyword, the shop
 * category and id 1042 is placed in the result container. The options menu wires the search view
 * to this activity's searchable configuration and to listeners that reach the query field through
 * the static accessors.
 */
package com.torlanix.searchview;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

import app.ui.AppHelper;
import app.ui.BaseRequestActivity;
import app.ui.CategoryType;
import app.ui.FragmentNavigator;
import app.ui.SalePageListMainFragment2;
import app.ui.SearchHistoryStore;
import app.ui.SearchQueryListener3;
import app.ui.SearchSuggestionListener2;

public class SearchViewNavContentsActivity extends BaseRequestActivity {
	private String query;
	private SearchView searchView;
	private MenuItem searchMenuItem;

	// Accessors used by the search listeners
	public static String getQuery(SearchViewNavContentsActivity activity) {
		return activity.query;
	}

	/**
	 * Returns the value it stores so a listener can assign and use the query in one expression.
	 */
	public static String setQuery(SearchViewNavContentsActivity activity, String query) {
		activity.query = query;
		return query;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchview_nav_contents);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        // The toolbar must become the action bar before the menu is inflated, otherwise the search
        // item has no bar to appear in.
        setSupportActionBar(toolbar);

		// Get the intent on the search dialog and verify the action
		Intent intent = getIntent();
		// An intent with neither action leaves the result container empty.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// Get the search keyword
			String query = intent.getStringExtra(SearchManager.QUERY);

			// Store the search keyword in SharedPreferences
			SearchHistoryStore.addHistoryItem(this, query, "historyItem");

			FragmentNavigator navigator = FragmentNavigator.create();
            navigator.fragment = SalePageListMainFragment2.newInstance(query, CategoryType.Shop, 1042);
            navigator.containerId = R.id.result_layout_fragment;
            // Navigation goes into result_layout_fragment with the home-as-up arrow enabled, so
            // the user can leave the results screen from the bar.
            navigator.showHomeAsUp().navigate(this);
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// Get the user click suggestion item
			SharedPreferences preferences = getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE);
			// Null when no suggestion click was saved; the fragment is then built with a null
			// keyword.
			String query = preferences.getString("suggestionClickItem", null);

			FragmentNavigator navigator = FragmentNavigator.create();
            navigator.fragment = SalePageListMainFragment2.newInstance(query, CategoryType.Shop, 1042);
            navigator.containerId = R.id.result_layout_fragment;
            navigator.showHomeAsUp().navigate(this);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.basic_menu, menu);

		searchMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchMenuItem.getActionView();
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// Searchable info is looked up for this activity's component, which ties the view to the
		// suggestion provider and search action declared for it.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchQueryListener3(this));
		searchView.setOnSuggestionListener(new SearchSuggestionListener2(this));
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onStop() {
		super.onStop();
        // Collapsing on stop keeps the search view from staying expanded when the user returns to
        // this screen.
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The screen name is set before the screen view is sent, so the report carries this page's
		// name.
		AppHelper.setScreenName2("\u641c\u5c0b\u9801");
		AppHelper.sendScreenView();
	}
}
