package app.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private RefereeFragment host;

    SearchQueryListener(RefereeFragment fragment) {
        host = fragment;
    }

    /**
     * Returning false leaves SearchView to do its default submit handling.
     */
    public final boolean onQueryTextSubmit(String s) {
        RefereeFragment.access$5300(host, s);
        return false;
    }

    public final boolean onQueryTextChange(String s) {
        // The text is always stored so a later submit or search sees the latest query; live search
        // runs only once the store list has loaded.
        host.searchText = s;
        if (host.listLoaded)
            RefereeFragment.access$5300(host, host.searchText);
        return false;
    }
}
