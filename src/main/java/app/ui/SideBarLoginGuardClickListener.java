/*
 * Posts the same sidebar click event as the other sidebar listeners, but only when no user is
 * logged in; a click while logged in does nothing.
 */
package app.ui;

import android.view.View;

import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickEvnet;

final class SideBarLoginGuardClickListener implements View.OnClickListener {

	private SidebarAdapter2.LoginViewHolder item;

	SideBarLoginGuardClickListener(SidebarAdapter2.LoginViewHolder view) {
		this.item = view;
	}

	@Override
	public final void onClick(View v) {

		// Login is checked at click time, so the result follows the session state at that moment.
		UserSessionManager sessionManager = UserSessionManager.getInstance(v.getContext());
        boolean isLoggedIn = sessionManager.isLogin();

		if (!isLoggedIn) {
			EventBus.getDefault().post(new SideBarViewItemClickEvnet(v, this.item.currentPosition, false));
		}
	}
}
