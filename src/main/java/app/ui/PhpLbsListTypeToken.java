/*
 * Gson TypeToken subclass that captures PhpLbsList as the target type for deserialization.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpLbsList;

public final class PhpLbsListTypeToken extends TypeToken<PhpLbsList> {
}
