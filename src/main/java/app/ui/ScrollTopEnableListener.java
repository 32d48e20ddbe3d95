/*
 * Scroll listener that enables the owner fragment's refresh layout only while the first child of
 * the fragment's expandable list starts at or below the list's top edge. It reads the fragment's
 * list field rather than the view passed to the callback, and it reacts to every scroll callback
 * while ignoring scroll-state changes.
 */
package app.ui;

import android.view.View;
import android.widget.AbsListView;

final class ScrollTopEnableListener implements AbsListView.OnScrollListener {
    private ECouponPromotionListFragment owner;

    ScrollTopEnableListener(ECouponPromotionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top;
        // A null or empty list counts as top 0, so refreshing stays enabled.
        if ((owner.expandableListView == null) || (owner.expandableListView.getChildCount() == 0)) {
            top = 0;
        } else {
            View firstVisibleChild = owner.expandableListView.getChildAt(0);
            top = firstVisibleChild.getTop();
        }
        // A first child at top -12 disables refreshing, while a top of 0 enables it.
        owner.refreshLayout.setEnabled(top >= 0);
    }
}
