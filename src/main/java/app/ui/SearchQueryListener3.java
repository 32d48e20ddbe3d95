/*
 * Search box listener that forwards every text change to the SearchViewNavContentsActivity through
 * its static setQuery.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.searchview.SearchViewNavContentsActivity;

public final class SearchQueryListener3 implements SearchView.OnQueryTextListener{
    private SearchViewNavContentsActivity activity;

    public SearchQueryListener3(SearchViewNavContentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView's default action.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        SearchViewNavContentsActivity.setQuery(activity, newText);
        return false;
    }
}
