/*
 * A Gson TypeToken subclass that keeps the generic type ArrayList<LayoutTemplateCodeAndData>
 * available at run time for parsing, and stores a HomeLayoutListOperation.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import java.util.ArrayList;

final class LayoutTemplateListToken extends TypeToken<ArrayList<LayoutTemplateCodeAndData>> {

    private HomeLayoutListOperation operation;

    LayoutTemplateListToken(HomeLayoutListOperation operation) {
        // TypeToken's constructor reads the generic superclass of this class, so the list type is
        // captured here.
        super();
        this.operation = operation;
    }

}
