/*
 * Predicate over ECouponDetail elements that leaves the decision on each element's TypeDef to
 * ECouponTypeChecker.isSpecialType.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import org.apache.commons.collections.Predicate;

/**
 * Keeps coupons of a type that the app knows (ECouponTypeChecker.isSpecialType).
 */
final class ECouponTypePredicate implements Predicate {
    private ShopPromotionTagsBuilder owner;

    ECouponTypePredicate(ShopPromotionTagsBuilder layout) {
        this.owner = layout;
    }

    @Override
    public final boolean evaluate(Object object) {
        // Elements that are not ECouponDetail make the cast throw.
        return ECouponTypeChecker.isSpecialType(((ECouponDetail) object).TypeDef);
    }
}
