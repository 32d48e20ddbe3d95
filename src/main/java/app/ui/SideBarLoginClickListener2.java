/*
 * Click handler for the large side-bar login view; whatever view is tapped, it posts a login-click
 * event that names the member zone item on the default event bus.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;

final class SideBarLoginClickListener2 implements View.OnClickListener
{
    SideBarLoginClickListener2(SideBarLoginBigView owner) {
        this.owner = owner;
    }

    private SideBarLoginBigView owner;

    @Override
    public void onClick(View v)
    {
        EventBus.getDefault().post(new SideBarLoginClickEvent(SideBarLoginBigView.SideBarLoginItem.Memberzone));
    }
}
