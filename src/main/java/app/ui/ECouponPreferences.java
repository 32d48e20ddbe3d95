/*
 * Stores e-coupon state in the default SharedPreferences: a first-download-picked flag and the
 * last saved promotion list as Gson JSON. Callers save a promotion list with savePromotion. Later,
 * hasUnpickedCoupon and findFirstUnpickedIndex reload that list and compare a fresh list against
 * it by coupon id. Until something is saved, every coupon counts as unseen.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;

import java.util.HashMap;

// shared preference for ecoupon data persistence
public class ECouponPreferences {

    /**
     * The no-argument constructor leaves this null, so every preference method needs the Context
     * constructor.
     */
    public SharedPreferences prefs;
    private ECouponTypeChecker couponHelper;

    public ECouponPreferences() {}

    /**
     * Case-insensitive lookup: "promotion" matches a constant whose toString is "Promotion". A
     * null EnumName throws when the first constant is compared.
     */
    public static <T extends Enum<T>> T parseEnumIgnoreCase(String EnumName, T[] c) {
        //要去遍歷c裡面所有可能的值，看是否有吻合EnumName的，所以先轉小寫
        for (T enum1 : c) {
            //如果比對過後有找到吻合的
            if (enum1.toString().toLowerCase().equals(EnumName.toLowerCase()))
            {
                return enum1;
            }
        }
        // Null means no constant matched, including when the array is empty.
        return null;
    }

    // Constructor that loads the default shared preferences
    public ECouponPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        couponHelper = new ECouponTypeChecker();
    }

    /**
     * Whether the first-download gift coupon was picked (or found already picked) on this device.
     */
    public final boolean isFirstDownloadPicked() {
        return prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false);
    }

    public final void setFirstDownloadPickFlag(boolean picked) {
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        prefs.edit().putBoolean("com.ecoupon.is.firstdownload.picked", picked).commit();
    }

    /**
     * Replaces the whole saved snapshot, so later comparisons see only the ids from the most
     * recent list.
     */
    public final void savePromotion(ECouponShopECouponList promotions) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("com.ecouponshare.promotion",
                AppConfig.gson.toJson(promotions));
        editor.commit();
    }

    private ECouponShopECouponList loadPromotion() {
        ECouponShopECouponList result = null;

        // Without a saved key, null is returned and callers treat every coupon as new.
        if (prefs.contains("com.ecouponshare.promotion")) {
            String json2 = prefs.getString("com.ecouponshare.promotion", "");
            result = AppConfig.gson.fromJson(json2, ECouponShopECouponList.class);
        }

        return result;
    }

    // 是否有未瀏覽過的優惠券
    public final boolean hasUnpickedCoupon(ECouponShopECouponList shopECouponlists) {
        // Starts as true so that, with nothing saved yet, any list counts as having unseen
        // coupons.
        boolean flag = true;

        // promotion was previously saved
        ECouponShopECouponList oldPromotionList = loadPromotion();
        if (oldPromotionList != null) {
            // Once a snapshot exists the answer becomes true only if some id is missing from it.
            // For example, saved ids {1,2} against a new list holding 3 gives true, while {1,2}
            // against {2} gives false.
            flag = false;

            // put promotion id to fast access map
            HashMap<String, Integer> promotionIdMap = buildCouponIdMap(oldPromotionList);

            // 檢查新的優惠券是否有不在舊清單中的
            for (ECouponShopECoupon shopECoupon: shopECouponlists.ShopECouponList) {
                for (ECouponDetail eCoupon: shopECoupon.ECouponList) {
                    if (!promotionIdMap.containsKey(String.valueOf(eCoupon.Id))) {
                        flag = true;
                        break;
                    }
                }

                // Leaves the outer loop as soon as the inner loop has found one new id.
                if (flag)
                    break;
            }
        }

        return flag;
    }

    // 找出第一個未瀏覽的優惠券的index
    public final int findFirstUnpickedIndex(ECouponShopECouponList shopECouponList) {
        // Only coupons whose TypeDef passes ECouponTypeChecker.isSpecialType can be returned. The
        // result is the position inside that coupon's own shop list, not across all shops.
        int index = -1;

        // promotion was previously saved
        ECouponShopECouponList oldPromotionList = loadPromotion();
        if (oldPromotionList != null) {

            // put promotion id to fast access map
            HashMap<String, Integer> promotionIdMap = buildCouponIdMap(oldPromotionList);

            // get first unseen promotion from this list
            for (ECouponShopECoupon shopECoupon: shopECouponList.ShopECouponList) {
                for (int i = 0; i < shopECoupon.ECouponList.size(); i++) {
                    // For example, with saved ids {1} and a first shop listing ids 1 then 4, id 4
                    // is returned as index 1, provided its type is special; an unseen coupon of
                    // another type is passed over.
                    if (!promotionIdMap.containsKey(String.valueOf(shopECoupon.ECouponList.get(i).Id))) {
                        // return index of the first un-seen coupon
                        if (ECouponTypeChecker.isSpecialType(shopECoupon.ECouponList.get(i).TypeDef))
                            return i;
                    }
                }
            }
        } else {
            // With no snapshot, the first special-type coupon found is the answer, since nothing
            // has been seen yet.
            for (ECouponShopECoupon shopECoupon: shopECouponList.ShopECouponList) {
                for (int i = 0; i < shopECoupon.ECouponList.size(); i++) {
                    if (ECouponTypeChecker.isSpecialType(shopECoupon.ECouponList.get(i).TypeDef))
                        return i;
                }
            }
        }

        // return -1 if no unseen coupon
        return index;
    }

    /**
     * Only key lookup is used; the id is the key as a string, and duplicate ids collapse to one
     * entry.
     */
    private static HashMap<String, Integer> buildCouponIdMap(ECouponShopECouponList eCouponLists) {
        HashMap<String, Integer> couponIdMap = new HashMap<String, Integer>();

        for (ECouponShopECoupon shopECoupon: eCouponLists.ShopECouponList) {
            for (ECouponDetail eCoupon: shopECoupon.ECouponList) {
                couponIdMap.put(String.valueOf(eCoupon.Id), eCoupon.Id);
            }
        }

        return couponIdMap;
    }
}
