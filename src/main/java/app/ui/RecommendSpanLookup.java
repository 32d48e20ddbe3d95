package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Span sizes of the three-column mall recommend grid: sale-page and ranking items sit three to a
 * row, every other item (titles, banners) takes the full width. The adapter's view types are the
 * R.id values, as in HomeSpanSizeLookup.
 */
final class RecommendSpanLookup extends GridLayoutManager.SpanSizeLookup {

    /** Without an adapter every item takes one span. */
    public RecyclerView.Adapter adapter;

    @Override
    public final int getSpanSize(int position) {
        if (adapter == null) {
            return 1;
        }
        int viewType = adapter.getItemViewType(position);
        if (viewType == com.torlanix.shop.s001042.R.id.salepage_list
                || viewType == com.torlanix.shop.s001042.R.id.hotsale_ranking) {
            return 1;
        }
        return 3;
    }
}
