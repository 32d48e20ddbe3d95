/*
 * Forwards every change of the query text to MainActivity.handleSearchQuery so results follow
 * typing. Both callbacks return false, leaving SearchView's default handling in place, and a
 * submit adds nothing further.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.MainActivity;

public final class SearchQueryListener4
        implements SearchView.OnQueryTextListener {

    private MainActivity activity;

    public SearchQueryListener4(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        MainActivity.handleSearchQuery(this.activity, newText);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
