package com.torlanix;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;


import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;

import app.ui.AppHelper;
import app.ui.BackPressClickListener;
import app.ui.BaseToolbarActivity;
import app.ui.FragmentNavigator;
import app.ui.Navigator;
import app.ui.SearchQueryListener2;
import app.ui.SearchSuggestionListener;
import app.ui.UrlResolver;
import app.ui.ValidationCallback;

/**
 * Hosts one page that opens above the main screen, with a back toolbar and the cart and search
 * actions. Action com.torlanix.CONTENT_REDIRECT shows the fragment named by the extra targetName
 * with the arguments targetArguments (ContentFragmentNavigator); action
 * com.torlanix.LAYOUT_TEMPLATE_TARGET opens the target of the extra layoutTemplateData
 * (AppHelper.startLayoutTemplate).
 */
public class ContentFragmentHolder extends BaseToolbarActivity {
    public static final String ACTION_CONTENT_REDIRECT = "com.torlanix.CONTENT_REDIRECT";
    public static final String ACTION_LAYOUT_TEMPLATE_TARGET = "com.torlanix.LAYOUT_TEMPLATE_TARGET";

    private MenuItem searchMenuItem;

    /**
     * The text typed in the search box; "" while the box is empty, so suggestions come from the
     * history.
     */
    private String tag = "";

    public static void setTag(ContentFragmentHolder holder, String query) {
        holder.tag = query;
    }

    public static String getTag(ContentFragmentHolder holder) {
        return holder.tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_holder);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        // A recreated holder gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            showTarget(getIntent());
        }
    }

    /**
     * Shows the page the intent names. A layout target may open another screen instead (a product
     * page, for one); the holder then has nothing to show and closes.
     */
    private void showTarget(Intent intent) {
        if (ACTION_LAYOUT_TEMPLATE_TARGET.equals(intent.getAction())) {
            int shopId = intent.getIntExtra("com.torlanix.extra.shopId", 1042);
            LayoutTemplateData data = intent.getParcelableExtra("com.torlanix.extra.layoutTemplateData");
            UrlResolver resolver = AppHelper.getComponent(this);
            Navigator navigator = (resolver == null || data == null) ? null : resolver.resolveLayoutTemplate(data, shopId);
            if (navigator == null) {
                finish();
                return;
            }
            if (navigator instanceof FragmentNavigator) {
                FragmentNavigator fragmentNavigator = (FragmentNavigator) navigator;
                // The first page of the holder is its root, so Back leaves the holder.
                fragmentNavigator.addToBackStack = false;
                fragmentNavigator.showHomeAsUp();
                fragmentNavigator.navigate(this);
            } else {
                navigator.navigate(this);
                finish();
            }
            return;
        }

        String targetName = intent.getStringExtra("com.torlanix.extra.targetName");
        if (targetName == null) {
            finish();
            return;
        }
        Bundle targetArguments = intent.getBundleExtra("com.torlanix.extra.targetArguments");
        if (targetArguments == null) {
            targetArguments = new Bundle();
        }
        Fragment fragment = Fragment.instantiate(this, targetName, targetArguments);

        FragmentNavigator navigator = FragmentNavigator.create();
        navigator.fragment = fragment;
        navigator.containerId = R.id.content_frame;
        navigator.addToBackStack = false;
        navigator.showHomeAsUp();
        navigator.navigate(this);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content_frame);
        // A web page goes back in its own history first.
        if (fragment instanceof ValidationCallback) {
            ValidationCallback validationCallback = (ValidationCallback) fragment;
            if (validationCallback.isValid()) {
                validationCallback.reset();
                return;
            }
        }
        // Pages pushed inside the holder are popped first; the root page closes the holder.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic_menu, menu);

        this.searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) this.searchMenuItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Submitted queries go to the app's searchable activity (SearchViewNavContentsActivity).
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener2(this));
        searchView.setOnSuggestionListener(new SearchSuggestionListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The search box is closed when the page leaves the screen.
        if (this.searchMenuItem != null && this.searchMenuItem.isActionViewExpanded()) {
            this.searchMenuItem.collapseActionView();
        }
    }
}
