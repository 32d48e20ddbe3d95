/*
 * Declares twelve plain constants with no fields or methods for other code to choose among.
 */
package app.ui;

public enum ActivityTarget {
    AllAct,
    ShopAct,
    MallAct,
    TraceListNewest,
    TraceListPriceReduction,
    CustomerService,
    TradesOrderDetail,
    Invoice,
    MyECoupon,
    ECoupon,
    EcouponList,
    SmartWiFi
}
