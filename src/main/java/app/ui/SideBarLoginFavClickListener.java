/*
 * Click handler for the favourites button of SideBarLoginBigView. It only posts a
 * SideBarLoginClickEvent with Fav to the default EventBus, leaving the response to its
 * subscribers.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;

import app.ui.EventBus;

final class SideBarLoginFavClickListener implements View.OnClickListener {
    SideBarLoginFavClickListener(SideBarLoginBigView sideBarLoginBigView) {
        this.sideBarLoginBigView = sideBarLoginBigView;
    }

    private SideBarLoginBigView sideBarLoginBigView;

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new SideBarLoginClickEvent(SideBarLoginBigView.SideBarLoginItem.Fav));
    }
}
