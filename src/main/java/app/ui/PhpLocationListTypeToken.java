/*
 * Gson TypeToken for PhpLocationList, recording that type for deserialization.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpLocationList;

public final class PhpLocationListTypeToken extends TypeToken<PhpLocationList>
{
	
	public PhpLocationListTypeToken()
	{
		super();
	}
}
