/*
 * Forwards search-suggestion clicks to the search history store, passing the holder, its tag and
 * the clicked position.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.ContentFragmentHolder;

public final class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    private ContentFragmentHolder holder;

    public SearchSuggestionListener(ContentFragmentHolder contentFragmentHolder) {
        this.holder = contentFragmentHolder;
    }

    /**
     * Returning false from either callback leaves SearchView to apply its default handling.
     */
    @Override
    public final boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public final boolean onSuggestionClick(int position) {
        SearchHistoryStore.onHistoryItemClick(this.holder, ContentFragmentHolder.getTag(this.holder), position);
        return false;
    }
}
