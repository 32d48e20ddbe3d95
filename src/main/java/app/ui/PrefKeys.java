/*
 * Stores and clears the member's profile fields in the app's default SharedPreferences, and tags
 * crash reports with the card id and full name as they are saved. Each save method writes one
 * field and commits synchronously; clearMemberData removes the member fields together.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

public final class PrefKeys
{
    public SharedPreferences prefs;

    public PrefKeys(Context context)
    {
        prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Saved values are looked up by these exact strings, so changing one orphans data already
     * stored under the old key.
     */
    public static String KEY_TYPE_DEF = "com.login.member.typedef";
    public static String KEY_CARD_ID = "com.login.member.member.cardid";
    public static String KEY_FULL_NAME = "com.login.member.fullname";
    public static String KEY_GENDER = "com.login.member.gender";
    public static String KEY_SHOW_ECOUPON_BADGE = "com.member.isshowecouponbadge";

    public final void saveStatusTypeDef(VipMemberDataRoot valueRoot)
    {
        SharedPreferences.Editor editor = prefs.edit();

        // A null status type is stored as an empty string, so readers see "" rather than a missing
        // key; valueRoot, its datum and its vip member must be non-null or this throws.
        if (valueRoot.getDatum().getVipMember().getStatusTypeDef() != null)
        {
            editor.putString(KEY_TYPE_DEF, valueRoot.getDatum().getVipMember().getStatusTypeDef());
        } else
        {
            editor.putString(KEY_TYPE_DEF, "");
        }
        editor.commit();
    }

    public final void saveCardId(long cardId)
    {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong(KEY_CARD_ID, cardId);
        editor.commit();

        // Crash reports are tagged with the card id, e.g. MemberCardId:1001.
        Crashlytics.setUserIdentifier("MemberCardId:" + cardId);
    }

    public final void saveFullName(VipMemberDataRoot valueRoot)
    {
        SharedPreferences.Editor editor = prefs.edit();

        // Null and empty names both store "" and skip the setUserName call.
        if ((valueRoot.getDatum().getVipMemberInfo().getFullName() != null)
                && !valueRoot.getDatum().getVipMemberInfo().getFullName().equals(""))
        {
            editor.putString(KEY_FULL_NAME, valueRoot.getDatum().getVipMemberInfo().getFullName());
            Crashlytics.setUserName(valueRoot.getDatum().getVipMemberInfo().getFullName());
        } else
        {
            editor.putString(KEY_FULL_NAME, "");
        }
        editor.commit();
    }

    public final void clearMemberData()
    {
        SharedPreferences.Editor editor = prefs.edit();
        // Removes the four member keys but leaves KEY_SHOW_ECOUPON_BADGE and the crash-report
        // identity untouched.
        editor.remove(KEY_CARD_ID);
        editor.remove(KEY_TYPE_DEF);
        editor.remove(KEY_FULL_NAME);
        editor.remove(KEY_GENDER);
        editor.commit();
    }
}
