/*
 * Captures the generic type ArrayList<LayoutTemplateData> in a Gson TypeToken subclass, so a JSON
 * array can be parsed into that list despite type erasure.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

final class LayoutTemplateListTypeToken extends TypeToken<ArrayList<LayoutTemplateData>> {
  private LayoutTemplateOperation owner;

  LayoutTemplateListTypeToken(LayoutTemplateOperation owner) {
    super();
    this.owner = owner;
  }
}
