/*
 * Twenty-seven plain constants with no fields or methods. valueOf depends on each exact spelling
 * and ordinal on declaration order, so renaming or reordering changes their results.
 */
package app.ui;

public enum PageType {
    ShopSalePageCategory,
    MallSalePageCategory,
    NotificationCenter,
    SalePage,
    QuestionList,
    TradesOrderList,
    ShopHome,
    MallHome,
    Custom,
    LocationList,
    Coupon,
    CouponList,
    Article,
    Video,
    Album,
    TradesOrderDetail,
    Invoice,
    ECoupon,
    MyECoupon,
    ECouponList,
    HotSaleWeekly,
    HotSaleDaily,
    Search,
    ArticleList,
    VideoList,
    AlbumList,
    Promotion,
}
