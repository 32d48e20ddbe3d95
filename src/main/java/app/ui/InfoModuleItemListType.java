/*
 * Captures ArrayList<InfoModuleItemOfficial> as a Gson TypeToken so a JSON array can be read into
 * that list type.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

import java.util.ArrayList;

final class InfoModuleItemListType extends
    TypeToken<ArrayList<InfoModuleItemOfficial>> {
  private InfoModuleOfficialOperation owner;

  InfoModuleItemListType(InfoModuleOfficialOperation host) {
    owner = host;
  }
}
