/*
 * Holds one server setup copied from a ServerConfig: mode, hosts, SSL flag, keys and span
 * settings. Static helpers keep string lists as JSON under keys in one private preferences file.
 * addHistoryItem appends with de-duplication and a cap, and getHistory reads a list back.
 * onHistoryItemClick re-records a picked entry, and putPreference does the typed write and commit.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class SearchHistoryStore {

	public int type;
	public String webApiHost;
	public String api2Host;
	public String cdnHost;
	public String ecouponHost;
	public String twHost;
	public boolean sslValidationEnabled = true;
	public SignatureKeys serverInfo;
	public SpanConfig serverConfig;
	// The keys in their three roles: encrypting bodies, signing values, building encrypted forms.
	public SignatureKeys aes;
	public SignatureKeys signer;
	public SignatureKeys paramsFactory;

	public SearchHistoryStore() {
		super();
	}

	public SearchHistoryStore(ServerConfig config) {
		this();
		this.type = config.mode;
		this.webApiHost = config.webApiHost;
		this.api2Host = config.api2Host;
		this.cdnHost = config.cdnHost;
		this.ecouponHost = config.ecouponHost;
		this.twHost = config.twHost;
		this.sslValidationEnabled = config.sslValidationEnabled;
		this.serverInfo = config.serverInfo;
		this.serverConfig = config.serverConfig;
		// One SignatureKeys object fills all three roles, the same one held in serverInfo.
		this.aes = this.signer = this.paramsFactory = config.serverInfo;
	}

	public static class ServerConfig {
		int mode = 0;
		public String webApiHost;
		public String api2Host;
		public String cdnHost;
		public String ecouponHost;
		public String twHost;
		public boolean sslValidationEnabled = true;
		public SignatureKeys serverInfo;
		public SpanConfig serverConfig;

		public ServerConfig() {
			super();
		}

		/**
		 * Sets fixed hosts and the mode; the SSL flag keeps its default true and the keys stay
		 * null.
		 */
		public ServerConfig(int type) {
			this();
			this.webApiHost = "webapi.shop.example";
			this.api2Host = "api2.shop.example";
			this.cdnHost = "cdn1.shop.example";
			this.ecouponHost = "ecoupon.shop.example";
			this.twHost = "tw.shop.example";
			this.mode = type;
		}

		/**
		 * Returns str followed by replace, which is drawn at a text size of 20dp.
		 * 
		 * @param replace the text put after str
		 **/
		public static CharSequence truncate(String str, String replace) {
			CharSequence summary = "";
			PlainText mTruncateAt = new PlainText(replace);
			TextSource spanLimit = new TextSource(mTruncateAt, 20);// 20dp
			PrefixedText StringEbd = new PrefixedText(str, spanLimit);
			summary = StringEbd.build();

			return summary;
		}
	}

	/**
	 * 記錄歷史關鍵字
	 * 
	 * @param key 歷史紀錄值
	 * @param filename 檔名
	 **/
	public static void addHistoryItem(Context context, String key, String filename) {
		ArrayList<String> arrayList = new ArrayList<String>();
		SharedPreferences settings = context.getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE);
		// filename is a key inside the preferences file; when it is missing, the saved list holds
		// just this key.
		final boolean hashPreference = settings.contains(filename);

		if (hashPreference) {
			arrayList.addAll(getHistory(context, filename));
			//判斷是否有重複字串
			boolean hasString = arrayList.indexOf(key) != -1;
			if (hasString) {
				// Removing an existing copy and re-adding it moves the keyword to the end, so the
				// list runs oldest first, newest last.
				arrayList.remove(arrayList.indexOf(key));
			}

			arrayList.add(key);

			if (filename.equals("historyItem")) {
				//歷史紀錄顯示15筆
				boolean hasGreater = arrayList.size() > 15;
				// One drop per call suffices since each call adds one entry: 15 plus a new one
				// make 16, and the oldest at index 0 goes. Other keys, such as autoMergeHistory,
				// have no cap.
				if (hasGreater) {
					arrayList.remove(0);
				}
			}
		} else {
			arrayList.add(key);
		}
		putPreference(context, filename, AppConfig.gson.toJson(arrayList));
	}

	/**
	 * 歷史、自動補齊紀錄點選事件
	 * 
	 * @param file 是要取得歷史關鍵字或自動補齊結果
	 **/
	public static void onHistoryItemClick(Context c, String file, int index) {
		ArrayList<String> history;
		// An empty file selects the history list, reversed so index 0 is the newest; any other
		// value selects the autocomplete list in saved order.
		if (file.equals("")) {
			history = getHistory(c, "historyItem");
			Collections.reverse(history);
		} else {
			history = getHistory(c, "autoMergeHistory");
		}

		// Gson returns null for a key never written, so nothing is recorded then; an index outside
		// the list still throws.
		if (history != null) {
			addHistoryItem(c, history.get(index), "historyItem");
			putPreference(c, "suggestionClickItem", history.get(index));
		}

	}

	public static SharedPreferences.Editor putPreference(Context context, String filename, Object objValue) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE).edit();

		// The value's runtime type picks the editor method; any other type writes nothing, yet the
		// commit still runs.
		if (objValue instanceof Boolean)
			editor.putBoolean(filename, Boolean.parseBoolean(objValue.toString()));
		else if (objValue instanceof Integer)
			editor.putInt(filename, Integer.parseInt(objValue.toString()));
		else if (objValue instanceof Long)
			editor.putLong(filename, Long.parseLong(objValue.toString()));
		else if (objValue instanceof Float)
			editor.putFloat(filename, Float.parseFloat(objValue.toString()));
		else if (objValue instanceof String)
			editor.putString(filename, (String) objValue);
		else if (objValue instanceof Set<?>)
			editor.putStringSet(filename, (Set<String>) objValue);

		editor.commit();

		return editor;
	}

	//取得歷史紀錄
	public static ArrayList<String> getHistory(Context c, String filename) {
		SharedPreferences settings = c.getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE);
		String string = settings.getString(filename, null);
		// A missing key reads as null rather than an empty list.
		return AppConfig.gson.fromJson(string, new StringListTypeToken().getType());
	}

}
