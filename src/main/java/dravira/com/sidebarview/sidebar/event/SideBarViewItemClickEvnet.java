/*
 * Carries one side bar click as data: the clicked view, its position and whether it has a child,
 * all set once by the constructor and only read back through the getters.
 */
package dravira.com.sidebarview.sidebar.event;

import android.view.View;

public class SideBarViewItemClickEvnet {
    private View mView;
    private int mPosition;
    private boolean hasChild;

    public int getPosition() {
        return mPosition;
    }

    public View getView() {
        return mView;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public SideBarViewItemClickEvnet(View view, int position, boolean hasChild) {
        this.mView = view;
        this.mPosition = position;
        this.hasChild = hasChild;
    }

}
