/*
 * Gson TypeToken for Map<String, ArrayList<String>>; the generic type is read from this subclass's
 * superclass declaration.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class LayoutMetaDataTypeToken extends
		TypeToken<Map<String, ArrayList<String>>> {
    private LayoutMetaDataHelper aLayoutMetaDataHelper;
	
	LayoutMetaDataTypeToken(LayoutMetaDataHelper a_layoutMetaDataHelper) {
		super();
		this.aLayoutMetaDataHelper = a_layoutMetaDataHelper;
	}
}
