/*
 * Handles search suggestion events. A click hands the activity's pending target and the clicked
 * index to SearchHistoryStore, and selection is ignored.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.MainActivity;

public final class SearchSuggestionListener3 implements SearchView.OnSuggestionListener {

    private MainActivity activity;

    public SearchSuggestionListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSuggestionSelect(int position) {
        // Returning false leaves SearchView to apply its default handling.
        return false;
    }

    @Override
    public final boolean onSuggestionClick(int index) {
        if (activity != null) {
            SearchHistoryStore.onHistoryItemClick(activity, MainActivity.getPendingTarget(activity), index);
        }

        // The history store is updated first. false then still lets SearchView run its default
        // click handling.
        return false;
    }
}
