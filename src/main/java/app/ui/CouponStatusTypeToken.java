/*
 * Gson type token whose subclassing captures PhpCouponStatus as its generic type; it also holds
 * the given CouponTakeOperation.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponStatus;

final class CouponStatusTypeToken extends TypeToken<PhpCouponStatus> {

    private CouponTakeOperation operation;
    
    CouponStatusTypeToken(CouponTakeOperation operation) {
        this.operation = operation;
    }
}
