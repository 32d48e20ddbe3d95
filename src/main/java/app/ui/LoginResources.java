/*
 * Wraps an activity's default SharedPreferences to save an ad tracking id with a one-day expiry,
 * and exposes drawable ids of the login screen as static constants.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.torlanix.shop.s001042.R;

/**
 * app layer sharePreferences
 * 
 */

public class LoginResources
{

    /**
     * Null after the no-argument constructor, so saveAdTrackingId needs an instance built with an
     * activity.
     */
    public SharedPreferences preferences;

    public LoginResources() {

    }

    public LoginResources(FragmentActivity activity) {
        preferences = PreferenceManager
                        .getDefaultSharedPreferences(activity);

    }

    public final void saveAdTrackingId(String adTrackingId) {
        SharedPreferences.Editor edit = this.preferences.edit();

        edit.putString("AdTrackingHelper.adtrackid", adTrackingId);
        // The expiry is now plus 86,400,000 ms (24 hours); saved at time 1,000 ms it stores
        // 86,401,000.
        edit.putLong("AdTrackingHelper.timekey", System.currentTimeMillis() + 86400000L);

        // commit writes synchronously and returns whether the write succeeded.
        edit.commit();
    }

    public static final int loginInputPhoneBg;
    public static final int loginResendChecksumBtnBg;
    public static final int loginEyeBtn;
    public static final int loginUncallIcon;
    public static final int socialFbIcon;
    public static final int facebookLoginBtnBg;
    public static final int loginAppBtnBg;
    public static final int loginDialVerifyBtnBg;
    public static final int loginEyeCloseBtn;
    public static final int loginInputPhoneErrorBg;
    public static final int loginCallIcon;

    static {
        // Copies the generated resource ids once when the class loads, so other code can refer to
        // them by these names.
        loginInputPhoneBg = R.drawable.bg_login_input_phone_et;
        loginResendChecksumBtnBg = R.drawable.bg_login_resend_checksum_btn;
        loginEyeBtn = R.drawable.btn_login_eye;
        loginUncallIcon = R.drawable.icon_login_uncall;
        socialFbIcon = R.drawable.icon_social_fb;
        facebookLoginBtnBg = R.drawable.bg_facebook_login_btn;
        loginAppBtnBg = R.drawable.bg_login_app_btn;
        loginDialVerifyBtnBg = R.drawable.bg_login_dial_verify_btn;
        loginEyeCloseBtn = R.drawable.btn_login_eyeclose;
        loginInputPhoneErrorBg = R.drawable.bg_login_input_phone_error_et;
        loginCallIcon = R.drawable.icon_login_call;
    }
}
