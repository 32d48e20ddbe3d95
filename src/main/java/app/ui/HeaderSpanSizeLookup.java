package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Span sizes of a HeaderRecyclerView's grid: the header picture, when the list has one, takes the
 * whole row; every other item takes its share of the row for the current number of columns
 * (viewSpan), e.g. one of two spans in the two-column mode.
 */
final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderRecyclerView recyclerView;

    HeaderSpanSizeLookup(HeaderRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        if (recyclerView.hasHeaderPicture && position == 0) {
            return spanCount;
        }
        int columns = Math.max(1, Math.min(recyclerView.viewSpan, spanCount));
        return spanCount / columns;
    }
}
