/*
 * Event object that records which sidebar login item was clicked; the constructor stores it and
 * getClickType returns it unchanged.
 */
package com.torlanix.event.newsidebarevent;

import app.ui.SideBarLoginBigView;

public class SideBarLoginClickEvent {
    SideBarLoginBigView.SideBarLoginItem mClickType;

    public SideBarLoginBigView.SideBarLoginItem getClickType(){
        return mClickType;
    }


    public SideBarLoginClickEvent(SideBarLoginBigView.SideBarLoginItem clickType) {
        this.mClickType = clickType;
    }
}
