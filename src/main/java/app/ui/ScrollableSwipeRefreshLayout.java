/*
 * SwipeRefreshLayout that decides whether a pull may start a refresh from a view given through
 * setScrollableChild, not from its own direct child. A false result from canChildScrollUp lets the
 * refresh gesture begin.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class ScrollableSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollableChild;

    public ScrollableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // With no child set, the refresh gesture is allowed from any position.
        if (scrollableChild == null) {
            return false;
        }

        // Before API 14, a list counts as scrolled when its first visible item is past index 0 or
        // its first child's top sits above the top padding; other views are tested by scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollableChild instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableChild;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                .getTop() < absListView.getPaddingTop());
            } else {
                return scrollableChild.getScrollY() > 0;
            }
        } else {
            // A direction of -1 asks whether the child can still scroll up toward its start.
            return ViewCompat.canScrollVertically(scrollableChild, -1);
        }

    }

    public void setScrollableChild(View view) {
        this.scrollableChild = view;
    }
}
