/*
 * Supplies suggestion rows to the search view as a content provider query. Each query builds a
 * fresh three-column cursor of id, text and icon. It then clears the "autoMergeHistory" store and
 * fills rows from saved search history and from keyword terms fetched from the server. An empty
 * keyword lists the whole history, newest first. A typed keyword lists matching history entries,
 * then server terms not already in history, and each of those rows is also appended to
 * "autoMergeHistory". The cursor and history list are instance fields that are overwritten by
 * every query.
 */
package com.torlanix.searchview;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.shop.s001042.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import app.ui.AppConfig;
import app.ui.SearchHistoryStore;
import app.ui.SearchTermListTypeToken;

import org.apache.http.message.BasicNameValuePair;

public class SearchViewSuggestionProvider extends ContentProvider {
	// Names of the suggestion cursor columns
	private static final String[] columns = { "_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1 };

	// resultCursor is used to store the suggestions item
	private MatrixCursor resultCursor;

	// historyItems is used to query item user click search button
	private ArrayList<String> historyItems;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String queryString;
		boolean beMerge;

		resultCursor = new MatrixCursor(columns);
		// Takes the typed text from the first selection argument, so the search configuration must
		// pass one; an empty array throws here.
		queryString = selectionArgs[0];
		beMerge = hasPreference("autoMergeHistory");
		// Rows merged by the previous query are dropped, and committed synchronously, before this
		// query appends a new set.
		if (beMerge) {
			SharedPreferences prefs = getContext().getSharedPreferences("com.torlanix.searchview.searchResult",Context.MODE_PRIVATE);
			SharedPreferences.Editor temp = prefs.edit();
			// Remove the autoMergeHistory preference
			temp.remove("autoMergeHistory");
			temp.commit();
		}

		// Check the user enter the search keyword or not
		if (queryString.equals("")) {
			addSuggestions("notEnterData", queryString);
		} else {
			addSuggestions("EnterData", queryString);
		}

		return resultCursor;
	}

	/*****************************************************************************************************************
	* Method - Check the preferences key
	*****************************************************************************************************************/
	private boolean hasPreference(String preName) {
		SharedPreferences prefs = getContext().getSharedPreferences("com.torlanix.searchview.searchResult",Context.MODE_PRIVATE);
		return prefs.contains(preName);
	}

	/*****************************************************************************************************************
	* Method - Retrieve the search history from SharedPreferences store
	*****************************************************************************************************************/
	private void addSuggestions(String queryType, String queryString) {
		// History is reread on every query, so items added since the last call appear.
		historyItems = SearchHistoryStore.getHistory(getContext(), "historyItem");

		// With no saved history both modes fall through to addRecommendedTerms, which still makes
		// a network call but adds no rows for empty text.
		if (hasPreference("historyItem")) {
			if (queryType.equals("notEnterData")) {
				// With history and no text, only history is shown and the server is never
				// contacted.
				addHistoryItems();
				return;
			} else if (queryType.equals("EnterData")) {
				addMatchingHistory(queryString);
			} else
				return;
		}
		addRecommendedTerms(queryString);
	}

	/**
	 * Add matching history items to resultCursor
	 */
	private void addMatchingHistory(String queryString) {
		// Reverse the historyItem, let the history be in the order from new to old
		Collections.reverse(historyItems);

		for (int i = 0; i < historyItems.size(); i++) {
			// Case-insensitive substring match: typing "Shoe" matches a saved "running shoes". The
			// row id is the index in the reversed list, so ids can skip numbers.
			if (historyItems.get(i).toLowerCase().contains(queryString.toLowerCase())) {
				resultCursor.addRow(new Object[] { i, historyItems.get(i), R.drawable.icon_search_histroy });
				SearchHistoryStore.addHistoryItem(getContext(), historyItems.get(i), "autoMergeHistory");
			}
		}
	}

	/**
	 * Add search term information to resultCursor
	 */
	private void addRecommendedTerms(String queryString) {
		// Null on a connection or parsing failure, in which case no server rows are added.
		ArrayList<SearchTerm> terms = fetchSearchTerms(queryString);
		if (terms != null && !queryString.equals("")) {
			if (hasPreference("historyItem")) {
				// Check the item doesn't included in historyItem
				for (int i = 0; i < terms.size(); i++) {
					String item = terms.get(i).toString();
					// Exact, case-sensitive comparison against history, unlike the substring match
					// used for history rows.
					boolean beSaved = historyItems.indexOf(item) != -1;
					if (!beSaved) {
						resultCursor.addRow(new Object[] { i, terms.get(i).toString(), R.drawable.icon_search_recommend });
						SearchHistoryStore.addHistoryItem(getContext(), item, "autoMergeHistory");
					}
				}
			} else {
				for (int i = 0; i < terms.size(); i++) {
					String item = terms.get(i).toString();
					resultCursor.addRow(new Object[] { i, terms.get(i).toString(), R.drawable.icon_search_recommend });
					SearchHistoryStore.addHistoryItem(getContext(), item, "autoMergeHistory");
				}
			}
		}
	}

	/*****************************************************************************************************************
	* Method - Show the search history when the user doesn't enter the search
	* keyword
	*****************************************************************************************************************/
	private void addHistoryItems() {
		int count = 0;

		// Reverse the historyItems,let the history be in the order from new to old
		Collections.reverse(historyItems);

		for (int i = 0; i < historyItems.size(); i++) {
			// count advances with i, so history rows get ids 0 to n-1.
			resultCursor.addRow(new Object[] { count++, historyItems.get(i), R.drawable.icon_search_histroy });
		}
	}

	/*****************************************************************************************************************
	* Method - Query the SearchTerm data depending the shopId and search
	* keywords
	*****************************************************************************************************************/
	private ArrayList<SearchTerm> fetchSearchTerms(String queryString) {
		NetworkConnection connection;
		String json;
		Type type_Terms;
		ArrayList<SearchTerm> terms = null;
		String url;
		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

		url = AppConfig.getShopSalePageTermListByKeywordUrl();

		parameters.add(new BasicNameValuePair("keyword", queryString));
		// The shop id is fixed at "1042", matching the id used when results are shown.
		parameters.add(new BasicNameValuePair("shopId", "1042"));

		connection = new NetworkConnection(TorlaNixApp.getInstance(), url);
		connection.setParameters(parameters);

		try {
			json = connection.execute().body;
			type_Terms = new SearchTermListTypeToken().getType();
			// The response body is parsed by Gson as a list of SearchTerm using the type token's
			// generic type.
			terms = AppConfig.gson.fromJson(json, type_Terms);
		} catch (ConnectionException e) {
			// Failures are only printed; terms stays null and the caller shows no server rows.
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		}

		return terms;
	}

	/*****************************************************************************************************************
	* Override Method
	*****************************************************************************************************************/
	@Override
	public String getType(Uri uri) {
		// The provider is read-only: getType and insert return null, delete and update report zero
		// rows.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
