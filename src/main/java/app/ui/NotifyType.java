package app.ui;

/**
 * Push notification kinds of the server's push profile (NotifyProfile.type holds the name).
 */
public enum NotifyType {
    /** Shop promotions. */
    Activity,
    /** Price drops of favourite sale pages. */
    TraceList,
    /** Order progress. */
    TradesOrder,
    /** E-coupons. */
    ECoupon,
    /** Replies from customer service. */
    CustomerService
}
