/*
 * Gson type token that captures ArrayList<ShopShort>, so the generic element type is available at
 * run time for parsing; it holds its SearchShopOperation.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.search.ShopShort;

import java.util.ArrayList;

final class ShopShortListTypeToken extends TypeToken<ArrayList<ShopShort>>
{
    private SearchShopOperation owner;

    ShopShortListTypeToken(SearchShopOperation owner)
    {
        this.owner = owner;
    }
}
