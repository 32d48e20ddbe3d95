/*
 * Tests search and browse history through the app's screens: search types into the toolbar's box
 * and submits, typeInSearchBox fills the suggestions by hand, and find walks the view tree to
 * reach the SearchView. Suggestions come from SearchManager, with the searchable configuration
 * found by SearchManagerShadow, and are read back through text and texts. SearchHistoryStore is
 * also called directly, both to add history and to read what the screens saved. The server is
 * started once for the whole class.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.searchview.SearchViewNavContentsActivity;
import com.torlanix.shop.s001042.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Browse history, search with its history and suggestions, and clearing that history: each from
 * the launcher through the app's own screens against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, SearchManagerShadow.class})
public class SearchAndHistoryTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void browseHistoryListsTheProductsSeen() throws Exception {
        // Opening a product first gives the history something to list before the main screen
        // opens.
        AppRunner.launch("shop1042://SalePage/20001");
        Activity screen = AppRunner.launch(null);
        assertEquals(com.torlanix.MainActivity.class, screen.getClass());
        AppRunner.tapSidebarRow(screen, "瀏覽紀錄");
        List<String> texts = AppRunner.texts(screen);
        assertTrue(texts.toString(), texts.contains("純棉圓領短袖T恤"));
    }

    @Test
    public void toolbarSearchShowsResultsThenSuggestsHistoryAndServerTerms() throws Exception {
        Activity results = search(AppRunner.launch(null), "T恤");
        assertEquals(SearchViewNavContentsActivity.class, results.getClass());
        assertTrue(AppRunner.texts(results).toString(), AppRunner.texts(results).contains("純棉圓領短袖T恤"));
        SearchView box = typeInSearchBox(results, "T");
        CursorAdapter suggestions = box.getSuggestionsAdapter();
        // Row 0 is the earlier search "T恤"; row 1 is the product name that also matches "T".
        assertEquals(texts(suggestions), "T恤", text(suggestions, 0));
        assertEquals(texts(suggestions), "純棉圓領短袖T恤", text(suggestions, 1));
        // The auto-complete's item listener is called directly for row 1, with no parent or view.
        find(box, SearchView.SearchAutoComplete.class).getOnItemClickListener().onItemClick(null, null, 1, 1);
        Activity screen = AppRunner.next(results);
        assertEquals(SearchViewNavContentsActivity.class, screen.getClass());
        assertTrue(AppRunner.texts(screen).contains(screen.getString(R.string.search_salepage_title) + "純棉圓領短袖T恤"));
        // After the suggestion is picked, the store holds both searches in this order.
        assertEquals(List.of("T恤", "純棉圓領短袖T恤"), SearchHistoryStore.getHistory(screen, "historyItem"));
    }

    @Test
    public void searchWithNoResultSaysSo() throws Exception {
        // A keyword with no results must show a toast and the empty-state image.
        Activity results = search(AppRunner.launch(null), "潛水艇");
        assertEquals(results.getString(R.string.search_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_img).getVisibility());
    }

    @Test
    public void historyKeepsTheLatestFifteenNewestFirstWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        // Adds k1 to k16, one more than the fifteen entries kept.
        for (int i = 1; i <= 16; i++) {
            SearchHistoryStore.addHistoryItem(context, "k" + i, "historyItem");
        }
        // Adding k5 again moves it to the front instead of keeping it twice.
        SearchHistoryStore.addHistoryItem(context, "k5", "historyItem");
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // An empty query returns the whole history.
        Cursor rows = searchManager.getSuggestions(searchManager.getSearchableInfo(
                new ComponentName(context, SearchViewNavContentsActivity.class)), "");
        List<String> shown = new ArrayList<>();
        while (rows.moveToNext()) {
            shown.add(rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
        rows.close();
        // Traced: sixteen adds keep k16 down to k2, dropping k1; re-adding k5 lifts it to the
        // front, which gives fifteen entries.
        assertEquals(List.of("k5", "k16", "k15", "k14", "k13", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), shown);
    }

    @Test
    public void settingsClearsTheSearchHistory() throws Exception {
        SearchHistoryStore.addHistoryItem(RuntimeEnvironment.getApplication(), "T恤", "historyItem");
        Activity screen = AppRunner.launch(null);
        AppRunner.tapSidebarRow(screen, "設定");
        NotifySettingsTest.row(screen, screen.getString(R.string.setting_clear_search_record)).performClick();
        // After clearing, the store returns null, not an empty list.
        assertEquals(null, SearchHistoryStore.getHistory(screen, "historyItem"));
    }

    /** Types the keyword into the toolbar's search box and sends it; returns the screen it opens. */
    static Activity search(Activity screen, String keyword) throws Exception {
        screen.findViewById(R.id.action_search).performClick();
        // Passing true submits the query, which opens the results screen.
        find(screen.getWindow().getDecorView(), SearchView.class).setQuery(keyword, true);
        return AppRunner.next(screen);
    }

    /**
     * Opens the toolbar's search box and types the text; returns the box with its suggestions.
     * The box's filter asks for them only in a shown window, which Robolectric's windows are
     * not: the same query (SearchManager's, with the box's searchable) is run and handed to it.
     */
    static SearchView typeInSearchBox(Activity screen, String text) throws Exception {
        screen.findViewById(R.id.action_search).performClick();
        SearchView box = find(screen.getWindow().getDecorView(), SearchView.class);
        // Passing false only types the text and does not submit it.
        box.setQuery(text, false);
        SearchManager searchManager = (SearchManager) screen.getSystemService(Context.SEARCH_SERVICE);
        // changeCursor hands the box's adapter the new cursor and closes any cursor it held
        // before.
        box.getSuggestionsAdapter().changeCursor(searchManager.getSuggestions(searchManager.getSearchableInfo(screen.getComponentName()), text));
        return box;
    }

    static String text(CursorAdapter suggestions, int row) {
        // getItem gives the adapter's cursor moved to that row.
        Cursor cursor = (Cursor) suggestions.getItem(row);
        return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
    }

    static String texts(CursorAdapter suggestions) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < suggestions.getCount(); i++) {
            // Joins every row with '|', for example "T恤|純棉圓領短袖T恤|", as a failure message.
            out.append(text(suggestions, i)).append('|');
        }
        return out.toString();
    }

    /** The first view of the class, or null. */
    static <T extends View> T find(View v, Class<T> cls) {
        // The view itself is checked first, so a match at the root is returned without a walk.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        // A depth-first walk; for a view that is not a ViewGroup the loop never runs and null
        // follows.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
