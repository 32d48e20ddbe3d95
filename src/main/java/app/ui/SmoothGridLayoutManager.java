/*
 * A two-span GridLayoutManager whose smoothScrollToPosition runs its own scroller. That scroller
 * can finish in about a third of the normal time, and it lands items below the action bar and, for
 * most view types, below the sticky tab. smoothScrollToPosition copies the manager's fastScroll
 * flag into a new SmoothScroller, starts it and then notifies ScrollTracker. While scrolling, the
 * SmoothScroller asks the manager for the direction, and at the target it computes the final
 * offset from the ActionBarUtils heights.
 */
package app.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class SmoothGridLayoutManager extends GridLayoutManager {

    private Context context;
    /**
     * Read only when a scroll starts, so a change affects later scrolls only.
     */
    boolean fastScroll;

    public SmoothGridLayoutManager(ProductPlusActivity activity, int spanCount) {
        // The grid is created with two spans; spanCount is not passed to super.
        super(activity, 2);
        context = activity;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,int position){
        SmoothScroller smoothScroller = new SmoothScroller(context);
        // The flag is copied into the scroller, so toggling fastScroll during a scroll does not
        // change the running one.
        smoothScroller.fastScroll = fastScroll;
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        ScrollTracker.onSmoothScroll();
    }

    public final class SmoothScroller extends LinearSmoothScroller {

        private SmoothGridLayoutManager outer;
        
        boolean fastScroll;

        public SmoothScroller(Context context) {
            super(context);
            outer = SmoothGridLayoutManager.this;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the grid manager, so the direction follows its orientation and layout
            // direction.
            return outer.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            if (!fastScroll) {
                return super.calculateTimeForScrolling(dx);
            }
            // Time the scroll for a third of the distance so it runs faster.
            int fasterDistance = dx / 3;
            return super.calculateTimeForScrolling(fasterDistance);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // Layouts that cannot scroll vertically need no vertical correction.
            if (!layoutManager.canScrollVertically()) {
                return 0;
            }
            final int viewType = layoutManager.getItemViewType(view);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    view.getLayoutParams();
            // Top and bottom include item decorations and margins, so the snap aligns the item's
            // full outer edge.
            final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
            final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            final int start = layoutManager.getPaddingTop();
            final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
            int dy = 0;
            int biggerScrollHeight;
            // View types 2 and 5 only clear the action bar; every other type also clears the
            // sticky tab height.
            if (viewType == 2 || viewType == 5) {
                biggerScrollHeight = ActionBarUtils.getInstance().getActionBarHeight();
            }else {
                biggerScrollHeight = ActionBarUtils.getInstance().getActionBarHeight() + ActionBarUtils.getInstance().getStickyTabHeight();
            }

            switch (snapPreference) {
                case SNAP_TO_START:
                    // Puts the item's top biggerScrollHeight below the top padding: with padding
                    // 0, top 300 and a 56-pixel bar, dy = 0 - 300 + 56 = -244, which moves the
                    // item up until its top is at 56.
                    dy = start - top + biggerScrollHeight;
                    break;
                case SNAP_TO_END:
                    // SNAP_TO_END uses the same start-based offset as SNAP_TO_START.
                    dy = start - top + biggerScrollHeight;
                    break;
                case SNAP_TO_ANY:
                    // SNAP_TO_ANY ignores the bar heights and moves only when the item sticks out,
                    // first past the top and otherwise past the bottom; a fully visible item gives
                    // 0.
                    final int distanceToStart = start - top;
                    if (distanceToStart > 0) {
                        dy = distanceToStart;
                        break;
                    }
                    final int distanceToEnd = end - bottom;
                    if (distanceToEnd < 0) {
                        dy = distanceToEnd;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("snap preference should be one of the"
                            + " constants defined in SmoothScroller, starting with SNAP_");

            }
            return dy;
        }
    }

}
