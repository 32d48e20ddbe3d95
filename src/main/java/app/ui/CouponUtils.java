/*
 * Classifies a coupon as special when its kind, compared case-insensitively through toLowerCase,
 * is one of four fixed values.
 */
package app.ui;

import com.torlanix.data.model.php.PhpCouponItem;

public final class CouponUtils {

    public static boolean isSpecialCoupon(PhpCouponItem coupon) {
        String kind = coupon.getCoupon().kind.toLowerCase();
        return kind.equals("opencard") || kind.equals("birthday") || kind.equals("vip") || kind.equals("locationwizard");
    }

}
