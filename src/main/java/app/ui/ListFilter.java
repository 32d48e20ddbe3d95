/*
 * A Filter for the shop search box that fetches search terms for the typed text through
 * ShopSearchAdapter, then stores them in the adapter's results and refreshes it. Android's Filter
 * runs performFiltering on a worker thread and publishResults on the UI thread, so the adapter's
 * list is only replaced on the UI thread.
 */
package app.ui;

import android.widget.Filter;

import com.torlanix.data.model.search.SearchTerm;

import java.util.ArrayList;

/**
 * 定制過濾器
 */
final class ListFilter extends Filter {

    private ShopSearchAdapter adapter;

    ListFilter(ShopSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint returns empty results with count 0, which publishResults treats as
        // invalidated.
        if (constraint != null) {
            ArrayList<SearchTerm> terms = adapter.fetchSearchTerms(constraint.toString());
            if (terms != null) {
                results.values = terms;
                results.count = terms.size();
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The list is replaced only for a non-null constraint; results.values is null when
        // fetchSearchTerms returned null, and that null becomes the adapter's list.
        if (constraint != null && results != null) {
            adapter.results = (ArrayList<SearchTerm>) results.values;
        }
        // A count of zero, which includes a null fetch, invalidates the adapter instead of
        // reporting a data change.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
