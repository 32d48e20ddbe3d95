/*
 * Passes every change of the search text to ContentFragmentHolder.setTag for the given holder and
 * ignores submissions. Both callbacks return false so the SearchView keeps its default handling.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.ContentFragmentHolder;

public final class SearchQueryListener2 implements SearchView.OnQueryTextListener {

    private ContentFragmentHolder holder;

    public SearchQueryListener2(ContentFragmentHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        ContentFragmentHolder.setTag(holder, query);
        return false;
    }

}
