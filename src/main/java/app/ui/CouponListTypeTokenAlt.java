/*
 * A second TypeToken subclass that captures PhpCouponList for Gson deserialization.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponList;

public final class CouponListTypeTokenAlt extends TypeToken<PhpCouponList>{};
