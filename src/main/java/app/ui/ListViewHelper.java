package app.ui;

import android.view.View;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * Version helper of a horizontal list view (HListView's view helper): runs work on the next
 * animation frame the best way the platform allows. This base posts it as a plain message; the
 * ICS and Jelly Bean subclasses use the newer view APIs.
 */
public class ListViewHelper {
    protected final View view;

    public ListViewHelper(AbsHListView view) {
        this.view = view;
    }

    public void postOnAnimation(Runnable action) {
        view.post(action);
    }

    public void setScrollX(int value) {
        view.scrollTo(value, view.getScrollY());
    }

    public boolean isHardwareAccelerated() {
        return false;
    }
}
