/*
 * Subclasses TypeToken so Gson can recover PhpCouponList as a full runtime type.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponList;

public final class CouponListTypeToken extends TypeToken<PhpCouponList>{};
