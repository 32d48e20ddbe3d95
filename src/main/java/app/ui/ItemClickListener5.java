/*
 * Forwards a click on a CRM sidebar row to the default EventBus as a SideBarViewItemClickEvnet
 * that carries the view and the holder's position at click time.
 */
package app.ui;

import android.view.View;

import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickEvnet;

final class ItemClickListener5 implements View.OnClickListener {

    private SidebarAdapter2.CrmItemViewHolder holder;

    ItemClickListener5(SidebarAdapter2.CrmItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new SideBarViewItemClickEvnet(view, holder.currentPosition, false));
    }
}
