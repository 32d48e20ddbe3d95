/*
 * Passes a clicked suggestion to SearchHistoryStore.onHistoryItemClick together with the
 * activity's current query and the clicked position; suggestion selection is left unhandled.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.searchview.SearchViewNavContentsActivity;

public final class SearchSuggestionListener2 implements SearchView.OnSuggestionListener {

    private SearchViewNavContentsActivity activity = null;

    public SearchSuggestionListener2(SearchViewNavContentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves SearchView's default selection handling in place.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // With a null activity the click is passed over and only SearchView's default handling
        // runs.
        if (this.activity != null) {
            SearchHistoryStore.onHistoryItemClick(this.activity, SearchViewNavContentsActivity.getQuery(this.activity), position);
        }
        // false lets SearchView also run its default click handling after the history lookup.
        return false;
    }

}
