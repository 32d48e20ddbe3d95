/*
 * Hosts the login and registration flow. It prepares cookie handling and the toolbar, shows
 * LoginRegFragment in one content frame, and swaps later pages into that same frame. It also acts
 * as the view and callback side for the login fragments and presenters, handling Facebook login,
 * VIP member data, cart counts, analytics timing and EventBus registration of fragments. After a
 * successful login it stores the AUTH cookie value, copies the cookie to the other service hosts,
 * then requests VIP data and a cached request of type 605. The login and registration start times
 * are kept in fields and survive recreation through the saved instance state.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieSyncManager;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.shop.s001042.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Map;

public class LoginActivity extends BaseRequestActivity implements MvpView, PageLifecycle, SalePageView, ECouponCallback {

    /**
     * Bundle keys under which the two start timestamps are saved and restored.
     */
    private final String loginTimeKey = "loginTime";
    private final String registerTimeKey = "registerTime";
    /**
     * Set by getStartTime and getUsingStartTime, and read by getEndTime and getUsingEndTime to
     * give elapsed milliseconds. Both are 0 until first set.
     */
    private long loginTimestamp;
    private long registerTimestamp;

    /**
     * Shared session whose loginState records the path the user chose: phone registration or
     * Facebook.
     */
    private AppSession loginManager;
    private FavoritePreferences traceHelper;
    private CloseMenuHolder menuHolder;
    private Toolbar toolbar;
    private ShoppingCartCountHolder requestHelper;
    private PrefKeys vipMemberHelper;
    /**
     * Overlay shown while a page loads, and while a successful Facebook login result is being
     * processed.
     */
    View progressMask;
    private FacebookLoginHelper sessionHelper;

    // Shows the "Facebook login in progress" toast when a device guid and a Facebook access token exist.
    static void notifyFacebookLoginProcessing(LoginActivity activity) {
        if (activity.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", null) != null
                && FacebookLoginHelper.getAccessToken() != null && !FacebookLoginHelper.getAccessToken().isEmpty()) {
            EventBus.getDefault().post(new EmptyStub());
            UiHelper.showToast(activity, activity.getString(R.string.toast_login_fb_processing));
        }
    }

    /**
     * Shows a failure dialog with the given message. The positive button goes to a learn-more
     * listener, and the negative button has no listener.
     */
    static void showLoginFailedDialog(LoginActivity activity, String message) {
        QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder(activity);
        builder.title = builder.activity.getString(R.string.user_login_failed);
        builder.message = message;
        LearnMoreClickListener learnMoreListener = new LearnMoreClickListener(activity);
        builder.positiveText = builder.activity.getString(R.string.learn_more);
        builder.positiveListener = learnMoreListener;
        builder.negativeText = builder.activity.getString(R.string.i_understand);
        builder.negativeListener = null;
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helpers are created before super.onCreate, and the Facebook helper's login callback
        // is bound to this activity.
        requestHelper = new ShoppingCartCountHolder(this, this);
        vipMemberHelper = new PrefKeys(this);
        traceHelper = new FavoritePreferences(this);
        loginManager = AppSession.getInstance();
        sessionHelper = new FacebookLoginHelper();

        sessionHelper.loginCallbackType = new FacebookLoginCallback2(this);
        // Installs a process-wide java.net CookieManager only when none is set yet, and enables
        // cookie acceptance in the WebView cookie store.
        if (null == (CookieManager) CookieHandler.getDefault()) {
            Context appContext = TorlaNixApp.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(appContext);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_main_activity);
        progressMask = findViewById(R.id.id_inc_progress_mask);
        // Gives the mask a click listener, so taps land on the mask while it is visible.
        progressMask.findViewById(R.id.id_mask_view).setOnClickListener(new EmptyClickListener(this));
        toolbar=(Toolbar) findViewById(R.id.activity_main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.logo_nav));

        UiHelper.noOp();
        // The first fragment is added only on a fresh start; after recreation the fragment manager
        // restores whichever page was showing.
        if (savedInstanceState==null){
            FragmentNavigator fragmentNavigator=FragmentNavigator.create();
            fragmentNavigator.containerId=R.id.id_login_conetnt_frame;
            fragmentNavigator.fragment=LoginRegFragment.newInstance();
            fragmentNavigator.navigate(this);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment topFragment = fm.findFragmentById(R.id.id_login_conetnt_frame);
        // The check compares exact class names, so a subclass of LoginRegFragment counts as a
        // later page. On the first page, back finishes the activity; on any other page, a confirm
        // dialog asks first.
        boolean isTopFragment= LoginRegFragment.class.getName().equals(topFragment.getClass().getName());
        if (isTopFragment) {
            finish();
        } else {
            String message = getString(R.string.login_process_go_back_msg);
            DialogInterface.OnClickListener positiveListener = new LoginDialogClickListener(this);
            DialogInterface.OnClickListener negativeListener = new CancelDialogClickListener(this);
            String positiveLabel = getString(R.string.login_process_confirm);
            String negativeLabel = getString(R.string.login_process_cancel);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String title = "";
            // The title is always empty here, so the dialog gets no title.
            if (!TextHelper.isBlank(title)) {
                builder.setTitle(title);
            }
            if (!TextHelper.isBlank(message)) {
                builder.setMessage(message);
            }
            // Blank button labels fall back to the generic OK and Cancel strings.
            if(positiveListener != null)
            {
                if(TextHelper.isBlank(positiveLabel))
                    positiveLabel = getString(R.string.ok);
                builder.setPositiveButton(positiveLabel, positiveListener);
            }
            if(negativeLabel != null)
            {
                if(TextHelper.isBlank(negativeLabel))
                    negativeLabel = getString(R.string.cancel);
                builder.setNegativeButton(negativeLabel, negativeListener);
            }
            // The dialog cannot be cancelled, so it closes only through its buttons.
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mainMenu) {
        getMenuInflater().inflate(R.menu.login_menu, mainMenu);
        menuHolder = new CloseMenuHolder(this, mainMenu);
        // menuHolder exists only after this runs, so onPageError and onPageRefresh depend on the
        // options menu having been created.
        menuHolder.closeItem.setVisible(false);
        return super.onCreateOptionsMenu(mainMenu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists both start times, so elapsed times stay correct across recreation.
        outState.putLong(loginTimeKey, loginTimestamp);
        outState.putLong(registerTimeKey, registerTimestamp);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        loginTimestamp = savedInstanceState.getLong(loginTimeKey);
        registerTimestamp = savedInstanceState.getLong(registerTimeKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Forwards every result to whichever fragment fills the content frame at the moment.
        Fragment loginFragment = fragmentManager.findFragmentById(R.id.id_login_conetnt_frame);
        if(loginFragment != null){
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Ignores finished requests this activity did not track, and removes each handled one so
        // it is processed only once.
        if (requests.contains(request)) {
            requests.remove(request);
        } else {
            return;
        }
        switch (request.getRequestType()) {
            case 901:
                // Requests of type 901 go to the cart helper, and an event is posted once the
                // helper has handled them.
                requestHelper.handleCartResponse(request,bundle);
                EventBus.getDefault().post(new EmptyPlaceholder());
                break;
        }
    }
    @Override
    public final void onLoadStarted() {
        progressMask.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadFinished() {
        progressMask.setVisibility(View.GONE);
    }
    @Override
    public final void onPageError() {
        // Hides the close item and switches the navigation icon to the cancel drawable for the
        // error state.
        menuHolder.closeItem.setVisible(false);
        toolbar.setNavigationIcon( R.drawable.btn_navi_cancel);
        UiHelper.noOp();
    }
    @Override
    public final void onPageRefresh() {
        menuHolder.closeItem.setVisible(false);
        UiHelper.noOp();
    }
    @Override
    public final void onPageDestroy() {
        toolbar.setLogo(getResources().getDrawable(R.drawable.logo_nav));
        UiHelper.noOp();
    }

    @Override
    public final void onPageStart() {
        setToolbarBackNavigation(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        UiHelper.noOp();
    }
    @Override
    public final void onPageFinish() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // Toolbar navigation taps are routed to BackPressClickListener2.
        toolbar.setNavigationOnClickListener(new BackPressClickListener2(this));
        UiHelper.noOp();
    }

    @Override
    public final String getShareUrl() {
        // The value returned is the Facebook access token, which may be null before login.
        return FacebookLoginHelper.getAccessToken();
    }

    @Override
    public final void showTraceList(ArrayList<TraceSalePage> traceList) {
        traceHelper.saveTraceList(traceList);
    }

    @Override
    public final String getAppVersion() {
        return "2.3.0";
    }

    @Override
    public final String getPageName() {
        return AppSession.getAppName();
    }

    @Override
    public final String getShareTitle() {
        return AppSession.getPlatformName();
    }

    @Override
    public final void showShareDialog(Context view,VipDataLoader vipDataAsnycTaskHelper) {
        // Any throwable from this block, checked or not, is rethrown unchanged through
        // sneakyThrow.
        try {
            AppSession manager = loginManager;
            // Saves the AUTH cookie's value in preferences. It then makes three copies with
            // different domains: one for the main site through the WebView store, one for the O2O
            // host and one for the e-coupon host.
            HttpCookie authCookie = AppHelper.getHttpCookie(AppConfig.getWebApiBaseUrl(), "AUTH");
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(view);
            String authValue = authCookie.getValue();
            preferenceHelper.preferences.edit().putString("com.torlanix.cookie.auth", authValue).commit();
            // Each copy is cloned, so changing its domain leaves authCookie and the other copies
            // as they were.
            HttpCookie mainCookie = (HttpCookie) authCookie.clone();
            mainCookie.setDomain("tw.shop.example");
            AppHelper.setWebCookie(AppConfig.getMainBaseUrl(),
                mainCookie.getName(), mainCookie.getValue(), mainCookie.getDomain(), mainCookie.getPath());
            HttpCookie newCookie = (HttpCookie) authCookie.clone();
            newCookie.setDomain("api2.shop.example");
            AppHelper.addCookie(AppConfig.getO2oBaseUrl(), newCookie);
            HttpCookie sessionCookie = (HttpCookie) authCookie.clone();
            sessionCookie.setDomain("ecoupon.shop.example");
            AppHelper.addCookie(AppConfig.getECouponBaseUrl(), sessionCookie);

            // Announces success with a toast, a login type update and an "onUserLoggedIn" string
            // event.
            UiHelper.showToast(view, (CharSequence) view.getString(R.string.user_login_success));
            UserDao.updateLoginType(view);
            EventBus.getDefault().post("onUserLoggedIn");

            manager.manager.saveProfile(FacebookLoginHelper.getCurrentProfile());
            // When the check on 1042 passes, a binding request for 1042 is sent, flagged by
            // whether the reflectively loaded map contains "LocationMember".
            if (!UiHelper.isZero(1042)) {
                // The feature map is read reflectively from the static field of app.ui.Con
                Map<?, ?> featureMap = (Map<?, ?>) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null);
                vipDataAsnycTaskHelper.onRequest(Task.Completer.createBindingRequest(1042, featureMap.containsKey("LocationMember")));
            }
            // Request type 605 is sent with memory caching enabled, through the same loader passed
            // in.
            Request request = new Request(605);
            request.setMemoryCacheEnabled(true);
            vipDataAsnycTaskHelper.onRequest(request);
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the catch
            // block end.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void handleRequestResult(Request request, Bundle bundle) {
        CancelAwareContinuation.logRequestFailure(request,bundle);
    }

    @Override
    public final void showVipData(VipMemberDataRoot memberDataRoot) {
        // The status type and card id are saved in every case. The full name and gender are saved
        // only when a VIP member with a status type exists.
        vipMemberHelper.saveStatusTypeDef(memberDataRoot);
        vipMemberHelper.saveCardId(memberDataRoot.getDatum().getVipShopMemberCard().getId());
        if (memberDataRoot.getDatum().getVipMember() != null) {
            if (memberDataRoot.getDatum().getVipMember().getStatusTypeDef() != null) {
                vipMemberHelper.saveFullName(memberDataRoot);
                long vipGender = memberDataRoot.getDatum().getVipMemberInfo().getGender();
                SharedPreferences.Editor editor = vipMemberHelper.prefs.edit();
                // Gender is written with commit, so it is stored before the badge event below is
                // posted.
                editor.putLong(PrefKeys.KEY_GENDER, vipGender);
                editor.commit();
            }
        }
        // Posted in every case, so the side bar can refresh its member badge.
        EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());
    }

    @Override
    public final boolean isShareable() {
        AppSession manager = loginManager;
        // True only when the last path recorded by startFacebookLogin or startRegistration was
        // Facebook.
        return UserSessionManager.LoginType.Facebook.compareTo(manager.loginState)==0;
    }

    @Override
    public final void startRegistration() {
        // Records the phone registration path, which isShareable reads back.
        loginManager.loginState = UserSessionManager.LoginType.Torlanix;
    }

    @Override
    public final void startFacebookLogin() {
        loginManager.loginState = UserSessionManager.LoginType.Facebook;
    }

    @Override
    public final void showShareOption(BaseFragment2 fragment) {
        AppSession.handleRealFragment(fragment);
    }

    @Override
    public final void showMessage2(String cp) {
        // Stores the cell phone number in the session preferences with a synchronous commit.
        AppSession.getInstance().preferences.edit().putString("torlaNixCellPhone", cp).commit();
    }

    @Override
    public final void showShareParams(LoginRegFragment view) {
        // An earlier login page stopped the profile tracker as it ended (showProgress).
        sessionHelper.tokenTracker.startTracking();
        FacebookLoginHelper.logInFromFragment(view);
    }

    @Override
    public final void openFragment(Fragment type, Bundle bundle) {
        // Arguments are set only when a bundle is given. The new fragment replaces the current
        // content without a back-stack entry, which is why onBackPressed shows its confirm dialog
        // on later pages.
        if(null != bundle){
            type.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.id_login_conetnt_frame, type);
        fragmentTransaction.commit();
    }

    @Override
    public final void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // For the Facebook login request code, the mask stays visible on RESULT_OK while the
        // result is processed and hides otherwise. Every result, matching or not, then goes to the
        // Facebook callback manager.
        if (FacebookLoginHelper.getLoginRequestCode() == requestCode) {
            if (RESULT_OK == resultCode) {
                progressMask.setVisibility(View.VISIBLE);
            } else {
                progressMask.setVisibility(View.GONE);
            }
        }
        sessionHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void showProgress() {
        // Stops both Facebook trackers; showShareParams restarts the token tracker on the next
        // attempt.
        sessionHelper.loginListener.stopTracking();
        sessionHelper.tokenTracker.stopTracking();
    }

    @Override
    public final void hideProgress() {
        AppHelper.startMemberFragmentPage(this);
    }

    @Override
    public final void onRefresh() {
        // Opens the service provision URL in a BaseFragment page through a class redirect, passing
        // it under the url extra key.
        String url=AppConfig.getServiceProvisionUrl();
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        Class<?> pageClass = BaseFragment.class;
        Bundle pageArgs = bundle;
        AppHelper.buildClassRedirect(pageClass, pageArgs).navigate(this);
    }

    @Override
    public final void hideShareOption(BaseFragment2 fragment) {
        // Subscribes the fragment to EventBus; updateShareOption unregisters the same fragment.
        EventBus.getDefault().register(fragment);
        UiHelper.noOp();
    }

    @Override
    public final void updateShareOption(BaseFragment2 fragment) {
        EventBus.getDefault().unregister(fragment);
        UiHelper.noOp();
    }

    @Override
    public final void onAllDataLoaded() {
        // Sends a cart request through the cart helper's listener once all data is loaded.
        requestHelper.listener.handleRequest(AppHelper.buildCartRequest());
    }

    @Override
    public final void sendEvent(String mobileLogin, String buttonPress, String facebookLogin) {
        AppHelper.sendEvent(mobileLogin, buttonPress,facebookLogin);
    }

    @Override
    public final void showEvent(String loginReg, String buttonPress, String facebookLogin, Long value) {
        // Sends the same timing hit to both the app tracker and the global tracker. For example, a
        // value of 1530 is reported twice, with the given category, variable and label.
        Tracker tracker = ((TorlaNixApp)TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.APP_TRACKER);
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(loginReg)
                .setValue(value)
                .setVariable(buttonPress)
                .setLabel(facebookLogin)
                .build());
        tracker = ((TorlaNixApp)TorlaNixApp.getInstance()).getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER);
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(loginReg)
                .setValue(value)
                .setVariable(buttonPress)
                .setLabel(facebookLogin)
                .build());
    }

    @Override
    public final long getStartTime() {
        // Stores and returns the current time. getEndTime later returns the milliseconds since
        // then; for example, a start at 10000 and an end call at 12500 gives 2500. Without a prior
        // start the field is 0, so the result is the full current epoch time.
        loginTimestamp = System.currentTimeMillis();
        return loginTimestamp;
    }

    @Override
    public final long getEndTime() {
        return System.currentTimeMillis() - loginTimestamp;
    }

    @Override
    public final long getUsingStartTime() {
        // Same scheme as getStartTime, but for registration: getUsingEndTime returns the
        // milliseconds since this call.
        registerTimestamp = System.currentTimeMillis();
        return registerTimestamp;
    }

    @Override
    public final long getUsingEndTime() {
        return System.currentTimeMillis() - registerTimestamp;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates and callers
        // need not declare checked exceptions.
        throw (T) thrown;
    }
}
