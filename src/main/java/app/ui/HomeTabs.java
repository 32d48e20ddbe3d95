/*
 * Holds a tab pager adapter together with the six kinds of home screen tab.
 */
package app.ui;

public final class HomeTabs {
    TabPagerAdapter tabAdapter;

    public enum HomeTab {
        Home,
        SalePageList,
        HotSaleRanking,
        InfoModule,
        FacebookPage,
        Location
    }
}
