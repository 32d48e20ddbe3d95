/*
 * Reports analytics for the home pager. When a page is selected, it looks up the tab name by
 * position in the owner's adapter, stores a matching screen name on the owning fragment and sends
 * a screen view with a "Main_" prefix. When the user starts dragging, it sends a swipe event.
 */
package app.ui;

import android.support.v4.view.ViewPager;

import app.ui.HomeTabs.HomeTab;

final class HomeTabPageChangeListener implements ViewPager.OnPageChangeListener {
    private ShopMainFragment owner;

    HomeTabPageChangeListener(ShopMainFragment own) {
        this.owner = own;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public final void onPageSelected(int arg0) {
        // A tab name that matches none of the branches below leaves owner.screenName unchanged, so
        // the previous name is reported again.
        String tab = owner.pagerAdapter.tabs.get(arg0);
        if (tab.equals(HomeTab.Home.name())) {
            owner.screenName = "\u6700\u65b0\u52d5\u614b";
        } else if (tab.equals(HomeTab.SalePageList.name())) {
            owner.screenName = "\u4eba\u6c23\u5546\u54c1";
        } else if (tab.equals(HomeTab.HotSaleRanking.name())) {
            owner.screenName = "\u71b1\u92b7\u6392\u884c";
        } else if (tab.equals(HomeTab.InfoModule.name())) {
            owner.screenName = "\u4e3b\u984c\u63a8\u85a6";
        } else if (tab.equals(HomeTab.FacebookPage.name())) {
            owner.screenName = "\u7c89\u7d72\u5718";
        } else if (tab.equals(HomeTab.Location.name())) {
            owner.screenName = "\u9580\u5e02\u8cc7\u8a0a";
        }
        AppHelper.setScreenName2("Main_" + owner.screenName);
        AppHelper.sendScreenView();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the event fires when a user swipe begins.
        if (state == 1) {
            AppHelper.sendEvent("ui_action", "home", "手勢滑動");
        }
    }
}
