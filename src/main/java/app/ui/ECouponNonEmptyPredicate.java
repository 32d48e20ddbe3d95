/*
 * Implements a commons-collections Predicate that accepts a shop's e-coupon group only when its
 * coupon list holds at least one entry.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;

import org.apache.commons.collections.Predicate;

public final class ECouponNonEmptyPredicate implements Predicate {
    private ECouponTypeChecker couponHelper;

    public ECouponNonEmptyPredicate(ECouponTypeChecker helper) {
        couponHelper = helper;
    }

    public final boolean evaluate(Object object) {
        // The cast is unchecked, so any other object type throws ClassCastException.
        return ((ECouponShopECoupon) object).ECouponList.size()>0;
    }
}
