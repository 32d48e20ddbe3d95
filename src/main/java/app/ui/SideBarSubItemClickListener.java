/*
 * Posts a sidebar click event carrying the holder's current position and whether that row has
 * children, both read when the click happens, so a reused holder reports its latest binding.
 */
package app.ui;

import android.view.View;

import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickEvnet;

final class SideBarSubItemClickListener implements View.OnClickListener {

    private SidebarAdapter2.NormalViewHolder item;

    SideBarSubItemClickListener(SidebarAdapter2.NormalViewHolder view) {
        this.item = view;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new SideBarViewItemClickEvnet(v, this.item.currentPosition, this.item.hasChild));
    }
}
