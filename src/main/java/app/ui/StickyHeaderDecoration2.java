package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A sticky header decoration for {@link android.support.v7.widget.RecyclerView}
 * that sticks at the top.
 */
public class StickyHeaderDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * When true, getItemOffsets reserves no space for headers.
     */
    private boolean showHeaderAlways;
    /**
     * 2 draws headers under the items in onDraw, and 1 draws them over the items in onDrawOver.
     * Any other value draws nothing.
     */
    private int drawMode;

    /**
     * The decoration's adapter
     */
    private final HeaderAdapter headerProvider;

    /**
     * The {@link android.support.v7.widget.RecyclerView}'s adapter data observer
     */
    private final DataObserver observer;


    public StickyHeaderDecoration2(HeaderAdapter headerProvider, boolean showHeaderAlways, int parseInt) {
        this.showHeaderAlways = showHeaderAlways;
        this.drawMode = parseInt;
        this.headerProvider = headerProvider;
        this.observer = new DataObserver();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draw mode
        if (drawMode == 2) {
            this.drawHeaders(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draw mode
        if (drawMode == 1) {
            this.drawHeaders(c, parent);
        }
    }

    /**
     * Draw the headers the the {@link android.graphics.Canvas} <code>c</code>
     *
     * @param c      The {@link android.graphics.Canvas} used to draw the header(s)
     * @param parent The header(s) parent
     */
    private void drawHeaders(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Holds the top of the header drawn for a lower child. It is null until the first header
        // is drawn.
        Float prevHeaderTop = null;
        // Iterate through the children in reverse order:
        // It makes sure the current header is drawn over the previous one
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);

            // Don't draw header for removed item or invalid
            if (params.isItemRemoved() || params.isViewInvalid()) {
                continue;
            }

            final float translationY = ViewCompat.getTranslationY(child);

            // First item or header
            if ((i == 0 && headerProvider.isSticky()) || headerProvider.isHeader(viewHolder)) {
                // Get the ViewHolder's header
                final View header = headerProvider.getHeaderView(viewHolder);
                // A hidden header is skipped and leaves prevHeaderTop unchanged, so the next
                // header is pushed against the last visible one.
                if (header.getVisibility() != View.VISIBLE) {
                    continue;
                }

                int headerHeight = headerProvider.getHeaderHeight(viewHolder);

                float layoutTop = layoutManager.getDecoratedTop(child);

                // Clamps the header to 0 when its child has scrolled above the top, which keeps it
                // stuck there.
                if (headerProvider.isSticky() && layoutTop < 0) {
                    layoutTop = 0;
                }

                float headerTop = layoutTop + translationY;

                // Push the header up so it does not overlap the previously drawn one
                if (headerProvider.isSticky() && prevHeaderTop != null) {
                    // Example: prevHeaderTop 120, headerTop 100 and height 40 give 140 > 120, so
                    // headerTop becomes 80.
                    if (prevHeaderTop < headerTop + headerHeight) {
                        headerTop = prevHeaderTop - headerHeight;
                    }
                }

                // Draw the header
                c.save();
                // save/restore keeps this translation from carrying over to the next header.
                c.translate(0, headerTop);
                header.draw(c);
                c.restore();

                // Store the current ViewHolder header top
                prevHeaderTop = headerTop;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // A removed item is checked through isHeaderRemoved, and any other item through isHeader.
        boolean hasHeader = params.isItemRemoved() ? headerProvider.isHeaderRemoved(viewHolder) : headerProvider.isHeader(viewHolder);
        // Space equal to the header height is reserved above the item only when headers are not
        // always shown.
        if (!showHeaderAlways && hasHeader) {
            final int headerHeight = headerProvider.getHeaderHeight(viewHolder);

            // Add space for the header at the top of the current view item
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }


    /**
     * Forwards each adapter change to the header provider.
     */
    final class DataObserver extends RecyclerView.AdapterDataObserver {
        private StickyHeaderDecoration2 decoration;

        public DataObserver() {
            super();
            this.decoration = StickyHeaderDecoration2.this;
        }

        @Override
        public final void onChanged() {
            decoration.headerProvider.onDataChanged();
        }

        @Override
        public final void onItemRangeRemoved(int position, int itemCount) {
            decoration.headerProvider.onItemsRemoved(position, itemCount);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            decoration.headerProvider.onItemsInserted(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only the from and to positions are passed; itemCount is not forwarded.
            decoration.headerProvider.onItemsMoved(fromPosition, toPosition);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            decoration.headerProvider.onItemsChanged(positionStart, itemCount);
        }
    }

}
