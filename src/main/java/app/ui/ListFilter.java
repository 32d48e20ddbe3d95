package app.ui;

import android.widget.Filter;

/**
 * 定制過濾器
 */
final class ListFilter extends Filter {

    private ShopSearchAdapter adapter;

    ListFilter(ShopSearchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null constraint, or a null list from fetchSearchTerms, leaves count at 0.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null) {
            adapter.results = adapter.fetchSearchTerms(constraint.toString());
            if (adapter.results != null) {
                results.values = adapter.results;
                results.count = adapter.results.size();
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // A count of 0 invalidates the list instead of refreshing it.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
