/*
 * Gson TypeToken subclass that captures the PhpInfomoduleList type for deserialization.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpInfomoduleList;

public final class PhpInfomoduleListType
        extends TypeToken<PhpInfomoduleList>
{

}
