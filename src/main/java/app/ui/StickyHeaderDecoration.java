/*
 * Decorates a RecyclerView with section headers supplied by a HeaderAdapter. getItemOffsets
 * reserves room above header items unless headers overlay the content, and the mode picks whether
 * headers draw over the children (1) or beneath them (2). Drawing walks the visible children from
 * bottom to top so each header can be pushed up by the one below it. In sticky mode the top header
 * is pinned at pinnedOffset, and DataObserver relays adapter changes to the HeaderAdapter.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class StickyHeaderDecoration extends StickyHeaderDecoration2 {
    private final HeaderAdapter adapter;
    /**
     * Top edge in pixels where a sticky header stops while its item scrolls above it.
     */
    private int pinnedOffset;
    final DataObserver dataObserver;
    private boolean isOverlay;
    private int drawMode2;
    public StickyHeaderDecoration(HeaderAdapter adapter, boolean isOverlay, int mode, int pinnedOffset) {
        super(adapter, isOverlay, mode);
        this.isOverlay = isOverlay;
        this.drawMode2 = mode;
        this.adapter = adapter;
        this.dataObserver = new DataObserver();
        this.pinnedOffset = pinnedOffset;
    }
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        boolean isHeader;
        // Removed items that are still animating are checked with isHeaderRemoved, so their
        // reserved space holds until they are gone.
        if (lp.isItemRemoved()) { // view is fading out (probably)
            isHeader = adapter.isHeaderRemoved(holder); // ...handle removed headers as well
        } else {
            isHeader = adapter.isHeader(holder);
        }
        if (!isOverlay && isHeader) {
            // Only the top is offset, by the header's height, which leaves room for the header
            // drawn there.
            outRect.set(0, adapter.getHeaderHeight(holder), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawMode2 == 1) {
            drawHeaders(c, parent);
        }
    }
    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawMode2 == 2) {
            drawHeaders(c, parent);
        }
    }
    private void drawHeaders(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // Top of the last header drawn, which sits below the current one; it stays null until the
        // first header is drawn.
        Float lastHeaderY = null;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = childCount - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (lp.isItemRemoved() || lp.isViewInvalid()) {
                continue;
            }
            float translationY = ViewCompat.getTranslationY(child);
            // Evaluates as (i == 0 && isSticky()) || isHeader. In sticky mode the topmost visible
            // child always gets a header drawn.
            boolean hasHeader = i == 0 && adapter.isSticky() || adapter.isHeader(holder);
            if (hasHeader) {
                View headerView = adapter.getHeaderView(holder);
                if (headerView.getVisibility() != View.VISIBLE) continue;
                int headerHeight = adapter.getHeaderHeight(holder);
                float headerTop = getPinnedTop(child, layoutManager) + translationY;
                // Pushes a sticky header up so its bottom meets the next header's top. For
                // example, with height 50 and the next header at 30, this one is drawn at -20.
                if (adapter.isSticky() && lastHeaderY != null && lastHeaderY < headerTop + headerHeight) {
                    headerTop = lastHeaderY - headerHeight;
                }
                canvas.save();
                canvas.translate(0, headerTop);
                headerView.draw(canvas);
                canvas.restore();
                lastHeaderY = headerTop;
            }
        }
    }
    private float getPinnedTop(View view, RecyclerView.LayoutManager manager) {
        // Clamps the top to pinnedOffset in sticky mode; for example, offset 100 and decorated top
        // 40 give 100. Otherwise the item's decorated top is used.
        if (adapter.isSticky() && manager.getDecoratedTop(view) < 0 + pinnedOffset) {
            return 0 + pinnedOffset;
        } else {
            return manager.getDecoratedTop(view);
        }
    }
    final class DataObserver extends RecyclerView.AdapterDataObserver {
        private StickyHeaderDecoration outer;
        public DataObserver() {
            super();
            outer = StickyHeaderDecoration.this;
        }
        @Override
        public final void onChanged() {
            outer.adapter.onDataChanged();
        }
        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            outer.adapter.onItemsRemoved(positionStart, itemCount);
        }
        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            outer.adapter.onItemsInserted(positionStart, itemCount);
        }
        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the start and target positions are passed on; itemCount is dropped.
            outer.adapter.onItemsMoved(fromPosition, toPosition);
        }
        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            outer.adapter.onItemsChanged(positionStart, itemCount);
        }
    }
}
