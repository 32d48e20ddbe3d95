/*
 * Holds one process-wide session object that owns a private shared preferences file, a preference
 * helper, a launcher, cart-count prefs, a login helper and an analytics tracker, all built from
 * the application instance on the first getInstance call. getInstance creates the object lazily
 * under a class lock. handleRealFragment is a static step run from a fragment whose activity
 * intent names another fragment class and its arguments. It can post a sticky login event, opens
 * that class as a page, and then finishes the hosting activity.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torlanix.TorlaNixApp;
import com.torlanix.event.LoginStickyEvent;
import com.torlanix.shop.s001042.R;

public final class AppSession {

    AnalyticsTracker manager;
    /**
     * Stays null until the first getInstance call and is set only once after that.
     */
    private static AppSession instance = null;
    private final PreferenceHelper dataStore;
    private final String appName = "AndroidApp";
    private final String appTitle = appName;
    private final String platform = "Mobile";
    private final String platformName = platform;
    private ShopAppLauncher apiClient;
    private ShoppingCartCountHolder.ShoppingCartCountPrefs tracker;
    private FacebookLoginHelper helper;
    public final SharedPreferences preferences;
    /**
     * Starts as None for every new session and is public, so other code updates it directly.
     */
    public UserSessionManager.LoginType loginState;

    private AppSession() {
        this.loginState = UserSessionManager.LoginType.None;
        this.preferences = TorlaNixApp.getInstance().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.dataStore = PreferenceHelper.getInstance(TorlaNixApp.getInstance());
        this.apiClient = new ShopAppLauncher(TorlaNixApp.getInstance());
        this.tracker = new ShoppingCartCountHolder.ShoppingCartCountPrefs(TorlaNixApp.getInstance());
        this.helper = new FacebookLoginHelper();
        this.manager = new AnalyticsTracker(TorlaNixApp.getInstance());
    }

    public static final AppSession getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from building two sessions.
        if (AppSession.instance == null) {
            synchronized (AppSession.class) {
                if (AppSession.instance == null) {
                    AppSession.instance = new AppSession();
                }
            }
        }
        return AppSession.instance;
    }

    public static String getAppName() {
        return (UiHelper.isZero(1042)) ? "AndroidApp" : "AndroidApp";
    }

    public static String getPlatformName() {
        return (UiHelper.isZero(1042)) ? "Mobile" : "Mobile";
    }

    public static void handleRealFragment(Fragment fragment) {

        // Without an activity there is no intent to read and nothing to finish, so the method
        // returns at once.
        if (fragment.getActivity() == null)
            return;

        String realFragmentName =
                fragment.getActivity().getIntent().getStringExtra("com.torlanix.extra.realFragmentName");
        Bundle targetExtras =
                fragment.getActivity().getIntent().getBundleExtra("com.torlanix.extra.targetArguments");

        // Posted only when the arguments hold bundle.extra.poststicky as true, and a missing key
        // reads as false. Because the event is sticky, subscribers that register after the new
        // page opens still receive it.
        if (targetExtras != null && targetExtras.getBoolean("bundle.extra.poststicky")) {
            EventBus.getInstance().postSticky(new LoginStickyEvent(targetExtras));
        }

        // switch to real fragment
        if (realFragmentName != null) {
            Fragment realFragment = null;
            try {
                // The class is loaded without being initialized and is instantiated only if it is
                // a Fragment subclass. A name of any other type leaves realFragment null.
                Class<?> candidateClass = Class.forName(realFragmentName, false,
                        fragment.getActivity().getClassLoader());
                if (Fragment.class.isAssignableFrom(candidateClass)) {
                    realFragment = (Fragment)candidateClass.newInstance();
                }
            } catch (ClassNotFoundException e) {
                // A failed lookup or construction, such as a missing class or no public
                // no-argument constructor, is printed and leaves realFragment null. In that case
                // no page opens, but the host activity is still finished.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For BaseFragment subclasses the new instance only supplies its class, which is
            // opened as a class page with the target arguments.
            if (realFragment instanceof BaseFragment) {
                AppHelper.startClassPageWithBundle(
                        fragment.getActivity(),
                        ((BaseFragment)realFragment).getClass(),
                        targetExtras);
            } else if (realFragment != null) {
                // Other fragment types go through ContentFragmentNavigator with the content
                // redirect action, a zoom-in enter animation and the same target arguments.
                Class realFragmentClass = realFragment.getClass();
                ContentFragmentNavigator navigator = new ContentFragmentNavigator();
                navigator.fragmentClass = realFragmentClass;
                navigator.action = "com.torlanix.CONTENT_REDIRECT";
                navigator.enterAnim = R.anim.zoom_in;
                navigator.exitAnim = R.anim.none_anim;
                navigator.extras = targetExtras;
                navigator.navigate(fragment.getActivity());
            }
        }

        // close the hosting activity
        fragment.getActivity().finish();
    }
}
