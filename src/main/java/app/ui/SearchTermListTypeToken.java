/*
 * Gson TypeToken subclass that captures ArrayList<SearchTerm>, so the generic list type is
 * available at runtime for parsing.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.search.SearchTerm;

import java.util.ArrayList;

public final class SearchTermListTypeToken
        extends TypeToken<ArrayList<SearchTerm>>
{
}
