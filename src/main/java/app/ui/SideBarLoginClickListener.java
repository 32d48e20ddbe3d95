/*
 * Posts a SideBarLoginClickEvent naming the Memberzone item on the default EventBus for each tap,
 * whatever view was tapped.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;

final class SideBarLoginClickListener
        implements
        android.view.View.OnClickListener {

    private SideBarLoginBigView owner;

    SideBarLoginClickListener(SideBarLoginBigView fg) {
        owner = fg;
    }

    public final void onClick(View view) {
        SideBarLoginClickEvent event = new SideBarLoginClickEvent(SideBarLoginBigView.SideBarLoginItem.Memberzone);
        EventBus.getDefault().post(event);
    }
}
