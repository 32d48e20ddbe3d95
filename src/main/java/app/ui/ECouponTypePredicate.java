package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import org.apache.commons.collections.Predicate;

/**
 * Keeps coupons whose TypeDef ECouponTypeChecker.isSupportedType accepts.
 */
final class ECouponTypePredicate implements Predicate {
    private ShopPromotionTagsBuilder owner;

    ECouponTypePredicate(ShopPromotionTagsBuilder layout) {
        this.owner = layout;
    }

    @Override
    public final boolean evaluate(Object object) {
        // Elements must be ECouponDetail, or the cast throws ClassCastException.
        return ECouponTypeChecker.isSupportedType(((ECouponDetail) object).TypeDef);
    }
}
