/*
 * Caches the shopping cart item count. handleCartResponse takes the count from a finished
 * request's result bundle, saves it in the default shared preferences through the nested prefs
 * class, and then posts a ShoppingCartCountEvent. Readers can then get the stored value with
 * getCount.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.event.ShoppingCartCountEvent;

public final class ShoppingCartCountHolder {
    public RequestCallback listener;
    public ShoppingCartCountPrefs prefs;

    public ShoppingCartCountHolder(Context c, RequestCallback l) {
        this.listener = l;
        prefs = new ShoppingCartCountPrefs(c);
    }

    /**
     * 處理購物車資訊，並發出購物車數量更新事件
     */
    public final void handleCartResponse(Request request, Bundle data) {
        // Other request types are ignored. Bundle.getInt returns 0 when the count key is absent,
        // so a missing count is stored as 0.
        if (request.getRequestType() == 901) {
            int count = data.getInt("com.torlanix.extra.shoppingCartCount");
            // The count is saved before the event is posted, so a subscriber that calls getCount
            // on the event sees the new value.
            prefs.saveCount(count);
            EventBus.getInstance().post(new ShoppingCartCountEvent());
        }
    }

    public static final class ShoppingCartCountPrefs {
        public static String cartCountKey = "shoppingCart.count";
        public SharedPreferences sharedPreferences;

        public ShoppingCartCountPrefs(Context c) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        }

        public final void saveCount(int count) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences.contains(ShoppingCartCountPrefs.cartCountKey)) {
                editor.remove(ShoppingCartCountPrefs.cartCountKey);
            }
            editor.putInt(ShoppingCartCountPrefs.cartCountKey, count);
            // commit writes synchronously, so the count is stored before saveCount returns.
            editor.commit();
        }

        public final int getCount() {
            int count = 0;
            // With no stored count the method returns 0.
            if (sharedPreferences.contains(ShoppingCartCountPrefs.cartCountKey)) {
                count = sharedPreferences.getInt(ShoppingCartCountPrefs.cartCountKey, 0);
            } else count = 0;
            return count;
        }
    }
}
