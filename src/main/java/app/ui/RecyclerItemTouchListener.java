/*
 * Detects taps on header areas of a RecyclerView. A GestureDetector with TapGestureListener finds
 * the header under the touch point, and the HeaderAdapter callback supplies header checks, heights
 * and views. A confirmed tap calls onHeaderClick with the item position and passes the header view
 * to the tap listener. Until setTapListener is given a listener, no touch is intercepted.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;

    private final HeaderAdapter callback;

    public RecyclerItemTouchListener(RecyclerView recyclerView, HeaderAdapter callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new TapGestureListener(recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector returns true for the up event of a single tap when onSingleTapUp finds a
        // header under the point. Returning true makes the RecyclerView send the rest of that
        // gesture to onTouchEvent, which is empty, instead of to its children.
        return (this.tapListener != null && this.gestureDetector.onTouchEvent(e));
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private ViewClickListener tapListener;

    public void setTapListener(ViewClickListener tapListener) {
        this.tapListener = tapListener;
    }

    final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        private final RecyclerView recyclerView;

        public TapGestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // Returns whether a header lies under the point; this result is what lets the gesture
            // be intercepted.
            return this.findChildViewHolder(e.getX(), e.getY()) != null;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // This runs only after the detector rules out a double tap, and it repeats the hit
            // test at the confirmed point.
            RecyclerView.ViewHolder vh = this.findChildViewHolder(e.getX(), e.getY());
            if (vh != null) {
                View view = RecyclerItemTouchListener.this.callback.getHeaderView(vh);
                RecyclerItemTouchListener.this.callback.onHeaderClick(vh.getPosition());
                RecyclerItemTouchListener.this.tapListener.onViewClicked(view);
                return true;
            }

            return false;
        }

        /**
         * Children are scanned from last to index 1, and each header child claims the band of its
         * header height just above its top. Example: a top of 300 with a header height of 80
         * matches 220 < y < 300. Index 0 is tested afterwards.
         */
        private RecyclerView.ViewHolder findChildViewHolder(float x, float y) {
            for (int i = this.recyclerView.getChildCount() - 1; i > 0; i--) {
                View view = this.recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = this.recyclerView.getChildViewHolder(view);
                if (viewHolder != null && RecyclerItemTouchListener.this.callback.isHeader(viewHolder)) {
                    if (y < view.getTop() &&
                            view.getTop() - RecyclerItemTouchListener.this.callback.getHeaderHeight(viewHolder) < y) {
                        return viewHolder;
                    }
                }
            }

            // The first child claims y from 0 up to its header height, but only at adapter
            // position 0 or when headers are sticky. Example: with height 80, y 50 and position 4,
            // it matches only if isSticky() is true.
            View view = this.recyclerView.getChildAt(0);
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = this.recyclerView.getChildViewHolder(view);
                if (viewHolder != null) {
                    if (y < RecyclerItemTouchListener.this.callback.getHeaderHeight(viewHolder)) {
                        if (viewHolder.getPosition() == 0 || RecyclerItemTouchListener.this.callback.isSticky()) {
                            return viewHolder;
                        }
                    }
                }
            }
            return null;
        }
    }
}
