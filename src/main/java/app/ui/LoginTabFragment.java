/*
 * Tabbed login screen with a login page and a register page. On creation it makes sure a
 * process-wide cookie store exists and builds the Facebook login helper with its callback
 * listener. While started, it listens on EventBus and starts Facebook login for each
 * FacebookLoginEvent. Activity results are passed on to the helper's callback manager, and its
 * trackers are stopped on destroy.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.event.FacebookLoginEvent;
import com.torlanix.shop.s001042.R;

import java.net.CookieHandler;
import java.net.CookieManager;

@Deprecated
public class LoginTabFragment extends TabPagerFragment {

    private final String tag = getClass().getSimpleName();

    private FacebookLoginHelper trackingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // install a shared cookie store if none has been set yet
        if ((CookieManager) CookieHandler.getDefault() == null) {

            // The null check keeps an existing default handler and its cookies when the fragment
            // is recreated. Setting it affects java.net connections across the whole process.
            CookieHandler.setDefault(new CookieManager());
            // Creates the WebView cookie sync singleton with the application context, then lets
            // WebViews accept cookies.
            CookieSyncManager.createInstance(TorlaNixApp.getInstance());
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        }

        // The helper must exist before any event, activity result or onDestroy call, because each
        // of them dereferences it.
        trackingHelper = new FacebookLoginHelper();
        trackingHelper.loginCallbackType = new FacebookLoginListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The login tab receives this fragment's arguments and the register tab receives none.
        // This order fixes the indices read in onResume: 0 is login and 1 is register.
        addTab(getString(R.string.btn_label_login), LoginFragment.class, getArguments());
        addTab(getString(R.string.btn_label_register), UserRegisterFragment.class, null);

        // notify viewpager adapter the data has changed
        tabAdapter.notifyDataSetChanged();
        // The sliding tabs are bound only after the adapter has been told about both pages.
        slidingTabs.setViewPager(pager);

        // Any arguments bundle, even an empty one, replaces the action bar content with the logo
        // image.
        if (getArguments() != null) {
            ActionBarHelper helper = toolbarHelper;
            ImageView actionBarLogo = new ImageView(activity);
            actionBarLogo.setImageResource(R.drawable.logo_nav);
            ActionBarHelper.setCustomView2(actionBarLogo, activity);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, because onStop unregisters.
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tab index is applied once and then removed, so later resumes keep the user's current
        // tab. For example, a value of 1 opens register on the first resume only. The key is
        // removed even when pager is null.
        if (getArguments() != null && getArguments().containsKey("logintabfragment.tab.key")) {
            int tab = getArguments().getInt("logintabfragment.tab.key");
            if (pager != null) {
                pager.setCurrentItem(tab);
            }
            getArguments().remove("logintabfragment.tab.key");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the options menu for this screen.
        this.optionsMenu.setMenuVisible(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both trackers are stopped here so they do not keep reporting after the fragment is
        // destroyed.
        trackingHelper.tokenTracker.stopTracking();
        trackingHelper.loginListener.stopTracking();
    }

    /**
     * for facebook callback handling
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook callback manager can complete the login flow.
        trackingHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FacebookLoginEvent e) {
        FacebookLoginHelper.logInFromFragment(this);
    }
}
