/*
 * Gives Gson the generic type PhpCouponStatus so a JSON reply can be read into that model.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponStatus;

final class ApiResponseTypeToken extends TypeToken<PhpCouponStatus> {
    
    private CouponUseOperation owner;

    ApiResponseTypeToken(CouponUseOperation owner){
        this.owner = owner;
    }
}
