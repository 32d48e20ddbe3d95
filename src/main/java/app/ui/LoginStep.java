/*
 * Holds the settings for showing one login screen fragment: the host activity, the fragment and
 * its tag, whether it goes on the back stack, and a map of transition animations. Constants expose
 * the layout id of each login screen and of the shared pieces, such as the separator line and link
 * text.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torlanix.shop.s001042.R;

import java.util.HashMap;

public class LoginStep {
    public static final int CHECKSUM_LAYOUT = R.layout.login_checksum_fragment;
    public static final int FB_PHONE_CHECK_LAYOUT = R.layout.login_fb_phonecheck_fragment;
    public static final int INPUT_CUSTOM_LAYOUT = R.layout.login_input_cutom_layout;
    public static final int LINK_TEXT_LAYOUT = R.layout.login_link_text_layout;
    public static final int MAIN_LAYOUT = R.layout.login_main_fragment;
    public static final int PASSWORD_LAYOUT = R.layout.login_password_fragment;
    public static final int SEPARATOR_LAYOUT = R.layout.login_separator_line;
    public static final int SETTING_PASSWORD_LAYOUT = R.layout.login_setting_password_fragment;
    /**
     * Filled by TransitionAnim.createAnimations; that method decides the key given to each
     * animation resource.
     */
    public HashMap<String, Integer> animations;
    public boolean isBackStackEnabled;
    public FragmentActivity activity;
    public Fragment fragment;
    public String tag;
    private TransitionAnim transitionFactory;

    /**
     * Leaves activity, fragment, tag and animations null and isBackStackEnabled false; callers
     * must fill them before use.
     */
    public LoginStep() {
    }

    public LoginStep(FragmentActivity activity) {
        this.activity = activity;
        // New steps are kept off the back stack unless a caller sets this to true.
        this.isBackStackEnabled = false;
        this.transitionFactory = new TransitionAnim();
        // Four slide animations are used: entering from the right and leaving to the left, then
        // entering from the left and leaving to the right.
        this.animations = TransitionAnim.createAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
    }
}
