/*
 * Click handler that posts a sidebar item-click event on the default EventBus, carrying the
 * clicked view, the holder's position read at click time, and false for having children.
 */
package app.ui;

import android.view.View;

import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickEvnet;

final class SideBarItemClickListener implements View.OnClickListener {

	private SidebarAdapter2.GoToMallViewHolder item;

	SideBarItemClickListener(SidebarAdapter2.GoToMallViewHolder view) {
		this.item = view;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getDefault().post(new SideBarViewItemClickEvnet(v, this.item.currentPosition, false));
	}
}
