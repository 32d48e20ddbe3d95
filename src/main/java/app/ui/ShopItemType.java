package app.ui;

/**
 * Renaming or reordering constants changes name() and ordinal(), which valueOf and ordinal-based
 * lookups depend on.
 */
public enum ShopItemType {
    /**
     * 商品頁
     */
    SalePage,

    /**
     * 商品分類
     */
    SalePageCategory,

    /**
     * 商店商品分類
     */
    ShopSalePageCategory,

    /**
     * 商家頁
     */
    Shop,

    /**
     * 自訂連結
     */
    Custom,

    /**
     * 門市查詢
     */
    LocationList,

    /**
     * 店家優惠券
     */
    Coupon,

    /**
     * 文章
     */
    Article,

    Video,

    Album,

    /**
     * 單張 ECoupon
     */
    ECoupon,

    /**
     * ECoupon List
     */
    ECouponList,

    Search,

    /* hot sale weekly */
    HotSaleWeekly,

    /* hot sale daily */
    HotSaleDaily,

    /* promotion blocks */
    Promotion,
}
