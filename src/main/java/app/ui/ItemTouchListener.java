/*
 * Turns taps on header rows of a RecyclerView into header clicks. A GestureDetector is fed from
 * onInterceptTouchEvent. Its listener locates the header under the tap's y coordinate from the
 * children's positions and the HeaderAdapter's header heights. It then calls the adapter's
 * onHeaderClick and the registered ItemTouchCallback. Intercepting only when a header is hit lets
 * other taps reach the rows. The public offset shifts the band tested at the top of the list.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchListener extends
    RecyclerItemTouchListener {

    /**
     * The same adapter handed to the superclass. It answers which holders are headers, their
     * header heights and views, and whether headers stick.
     */
    private final HeaderAdapter helper;

    final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set on the second tap's down in onDoubleTap and cleared on its up. While set,
         * onSingleTapConfirmed returns false without dispatching.
         */
        private boolean doubleTapped;
        private ItemTouchListener outer;
        private final RecyclerView recyclerView;

        public ItemGestureListener(RecyclerView recyclerView) {
            outer = ItemTouchListener.this;
            this.recyclerView = recyclerView;
        }

        /**
         * Returns true only when a header lies under the tap. The detector then reports the up as
         * handled, and onInterceptTouchEvent claims it; taps elsewhere go to the rows.
         */
        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            event.getX();
            findViewHolderAt(event.getY());
            UiHelper.noOp();
            event.getX();
            return findViewHolderAt(event.getY()) != null;
        }

        /**
         * Looks up the header again at the event's y. On a hit, the adapter gets the holder's
         * position and the listener gets the header view with the event. Returns true even when
         * nothing is hit.
         */
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            UiHelper.noOp();
            if (doubleTapped) {
                return false;
            }
            event.getX();
            RecyclerView.ViewHolder viewHolder1 = findViewHolderAt(event.getY());
            if (viewHolder1 != null) {
                View interceptFooter;
                interceptFooter = outer.helper.getHeaderView(viewHolder1);
                outer.helper.onHeaderClick(viewHolder1.getPosition());
                outer.listener.onItemTap(interceptFooter, event);
            } else {
                UiHelper.noOp();

            }
            return true;
        }

        /**
         * Only y is tested, so a header counts as hit across the whole width. Children from the
         * last down to index 1 match when they are header holders and top - headerHeight < y <
         * top. For example, with top 300 and height 80, y values strictly between 220 and 300 hit.
         */
        private RecyclerView.ViewHolder findViewHolderAt(float y) {
            for (int i = recyclerView.getChildCount() - 1; i > 0; --i) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                if (viewHolder != null && outer.helper.isHeader(viewHolder)
                    && y < child.getTop()
                    && child.getTop() - outer.helper.getHeaderHeight(viewHolder) < y) {
                    child.getTop();
                    outer.helper.getHeaderHeight(viewHolder);
                    viewHolder.getPosition();
                    HeaderAdapter currentHelper = outer.helper;
                    return viewHolder;
                }
            }
            // Child 0 is checked apart. It is treated as a header pinned at the top, but only at
            // adapter position 0 or when the adapter is sticky.
            View child = recyclerView.getChildAt(0);
            if (child == null) {
                return null;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder != null && (viewHolder.getPosition() == 0
                || outer.helper.isSticky())) {
                // The pinned band runs from 0 to offset + header height. For example, offset 0 and
                // height 80 hit any y below 80.
                if (y < outer.offset + outer.helper.getHeaderHeight(viewHolder)) {
                    viewHolder.getPosition();
                    HeaderAdapter currentHelper = outer.helper;
                    return viewHolder;
                }
                // When the first child has view type 1, the second child's header wins. This needs
                // both y and that child's top to be above offset plus its header height.
                if (viewHolder.getItemViewType() == 1) {
                    View item = recyclerView.getChildAt(1);
                    View child1 = recyclerView.getChildAt(1);
                    RecyclerView.ViewHolder viewHolder1
                        = child1 == null
                        ? null
                        : recyclerView.getChildViewHolder(child1);
                    if (viewHolder1 == null) {
                        return null;
                    }
                    int barTop =
                        outer.offset + outer.helper.getHeaderHeight(viewHolder1);
                    viewHolder1.getPosition();
                    child.getBottom();
                    if (y < barTop
                        && item.getTop() < barTop) {
                        return viewHolder1;
                    }

                }

            }

            return null;
        }

        @Override
        public final boolean onScroll(MotionEvent event, MotionEvent event2, float velocityX,
                float velocityY) {
            return super.onScroll(event, event2, velocityX, velocityY);
        }

        @Override
        public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX,
                float velocityY) {
            return super.onFling(event, event2, velocityX, velocityY);
        }

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            UiHelper.noOp();
            // Marks the double tap so that no confirmed single tap is dispatched until the second
            // tap lifts.
            doubleTapped = true;
            return super.onDoubleTap(event);
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent event) {
            UiHelper.noOp();
            // On the second tap's up, the flag is cleared first so onSingleTapConfirmed goes
            // ahead. A double tap therefore acts as one tap at the up position.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    doubleTapped = false;
                    return onSingleTapConfirmed(event);
                default:
                    return super.onDoubleTapEvent(event);
            }
        }
    }

    private final GestureDetector gestureDetector2;

    /**
     * When false, onInterceptTouchEvent claims every event, so the rows receive no touches.
     */
    public boolean touchEnabled;
    /**
     * Added to the header height when testing the first visible child; set by the owner.
     */
    public int offset;

    private ItemTouchCallback listener;

    /**
     * The argument must be an ItemTouchCallback; anything else throws ClassCastException.
     */
    @Override
    public final void setTapListener(ViewClickListener listener) {
        this.listener = (ItemTouchCallback) listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {

        // Because && short-circuits, the detector sees no events while no listener is set, and
        // nothing is intercepted.
        return touchEnabled ?
                listener != null
                        && gestureDetector2.onTouchEvent(event)
                : true;

    }

    public ItemTouchListener(RecyclerView recyclerView, HeaderAdapter helper) {
        super(recyclerView, helper);
        this.helper = helper;

        // This detector is fed only by onInterceptTouchEvent above.
        gestureDetector2 = new GestureDetector(recyclerView.getContext(),
            new ItemGestureListener(recyclerView));
    }
}
