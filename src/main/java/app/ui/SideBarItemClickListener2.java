/*
 * Sidebar row click handler that logs a fixed analytics event, then posts a
 * SideBarViewItemClickEvnet. The event carries the clicked view and the holder's currentPosition
 * and hasChild as read at click time, so a recycled holder reports its current binding.
 */
package app.ui;

import android.view.View;

import app.ui.EventBus;
import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickEvnet;

final class SideBarItemClickListener2 implements View.OnClickListener {
    SideBarItemClickListener2(SidebarAdapter2.ExpandableItemViewHolder sideBarMenuItem) {
        this.sideBarMenuItem = sideBarMenuItem;
    }

    private SidebarAdapter2.ExpandableItemViewHolder sideBarMenuItem;

    @Override
    public final void onClick(View v) {
        AppHelper.sendEvent("ui_action", "sidebar_press", "\u9650\u6642\u512a\u60e0\u6298\u6263\u5c08\u5340");
        EventBus.getDefault().post(new SideBarViewItemClickEvnet(v, sideBarMenuItem.currentPosition, sideBarMenuItem.hasChild));
    }
}
