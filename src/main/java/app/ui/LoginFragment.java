/*
 * Runs one of two login screens, chosen by the "loginCellPhone" argument. With a phone number,
 * onActivityCreated binds the password-step views, the host activity supplies navigation,
 * callbacks and controller, and failed-attempt counts go to a ResetPasswordPresenter. Without it,
 * the legacy form sends requests through the base class and onRequestFinished handles each reply.
 * A successful 601 or 602 login runs handleLoginSuccess, which stores the auth cookie and requests
 * member data. The 605, 802 and 7000 replies set the loaded flags that isLoginComplete combines.
 * Click listeners in the package read and write the package-private fields directly.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.event.FacebookLoginChildEvent;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.shop.s001042.R;

import java.net.HttpCookie;
import java.util.Map;

/**
 * Password step of phone login. It counts failed attempts across recreation and hands each count
 * to the presenter, which decides what to show.
 * Without a "loginCellPhone" argument it is the legacy id/password and Facebook login screen.
 */
@Deprecated
public class LoginFragment extends BaseFragment2 implements FanPageView {

    private ShoppingCartCountHolder accountHelper;
    private AnalyticsTracker trackingHelper;
    private PrefKeys vipCardHelper;
    private FacebookLoginHelper sessionHelper;
    /**
     * Attempt mode: it starts at 3, the Facebook click sets 1 and the id/password click sets 2,
     * and lastLoginTime is stamped at the same moment.
     */
    int loginState = 3;
    long lastLoginTime;
    /**
     * Opened in onCreate; login requests read the stored guid from it.
     */
    SharedPreferences sharedPreferences;
    /**
     * These legacy views stay null in the password step, which is why onPause and handleRequest
     * test them before use.
     */
    ProgressBar progressBar;
    LinearLayout loginUi;
    TextView idField;
    TextView pwdField;
    private Button loginButton;
    private LinearLayout fbLoginRoot;
    private Button forgetPwdButton;
    /**
     * Login progress flags read by isLoginComplete. Both click listeners clear all six.
     * handleLoginSuccess sets the mode flag, replies 605, 802 and 7000 set the loaded flags, and a
     * Facebook SUCCESS event sets isFacebookSuccess.
     */
    boolean isFacebookSuccess;
    boolean isNormalLogin;
    boolean isFacebookLogin;
    boolean isTraceLoaded;
    boolean isMemberLoaded;
    boolean isVipLoaded;
    private VipMemberDataRoot vipData;
    /**
     * Passed on to PhoneVerifyFragment by setLoading.
     */
    private final String trackingScreenName;
    /**
     * Null selects the legacy screen; onCreateView, onStart, onStop and onActivityCreated all
     * branch on it.
     */
    String cellPhone;
    private SalePageView callback;
    private View contentView;
    private TextView forgotPasswordText;
    /**
     * Failed password attempts: raised by showError, saved under INPUT_TIMES, restored in onCreate
     * and reset to zero in onDestroy.
     */
    private int inputTimes;
    /**
     * Bound only in the password step; it is null on the legacy screen, so onResume and onPause
     * skip their keyboard calls.
     */
    PasswordInputLayout maskedInput;
    private MvpView navigation;
    Button nextButton;
    private TextView phoneText;
    private PageLifecycle pageLifecycle;
    /**
     * Built in onCreate with callback, which onAttach assigns only in the password step, so on the
     * legacy screen the presenter receives null.
     */
    ResetPasswordPresenter presenter;
    Button secondButton;

    public LoginFragment() {
        this.trackingScreenName = "ResetPassword";
        this.inputTimes = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sessionHelper = new FacebookLoginHelper();
        this.sharedPreferences = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.accountHelper = new ShoppingCartCountHolder(getActivity(), this);
        this.trackingHelper = new AnalyticsTracker(getActivity());
        this.vipCardHelper = new PrefKeys(getActivity());
        // The fragment needs arguments; a "loginCellPhone" in them selects the password step.
        // Without any arguments getArguments() is null and this throws.
        this.cellPhone = getArguments().getString("loginCellPhone");
        // A recreated fragment continues counting from the saved value; a fresh one starts at zero
        // from the constructor.
        if (savedInstanceState != null) {
            this.inputTimes = savedInstanceState.getInt("INPUT_TIMES");
        }
        // onAttach has already run, so activity, and callback in the password step, are set by the
        // time the presenter is built.
        this.presenter = new ResetPasswordPresenter(this.activity, this, this.callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The password step only inflates here; its views are looked up in onActivityCreated, once
        // getView() returns this layout.
        if (this.cellPhone != null) {
            return inflater.inflate(LoginStep.PASSWORD_LAYOUT, container, false);
        }
        View rootView = inflater.inflate(R.layout.user_login, container, false);

        progressBar = ((ProgressBar) rootView.findViewById(R.id.user_login_progressbar));
        this.loginUi= (LinearLayout) rootView.findViewById(R.id.login_ui);
        this.idField = ((TextView) rootView.findViewById(R.id.user_login_id_field));
        this.pwdField = ((TextView) rootView.findViewById(R.id.user_login_pwd_field));
        this.loginButton = ((Button) rootView.findViewById(R.id.user_login_btn));
        this.fbLoginRoot = ((LinearLayout) rootView.findViewById(R.id.user_login_fb_root));
        this.forgetPwdButton = ((Button) rootView.findViewById(R.id.user_login_forgetpwd_btn));

        // Each listener keeps this fragment and reads its package-private fields when clicked.
        loginButton.setOnClickListener(new LoginClickListener(this));
        fbLoginRoot.setOnClickListener(new FacebookLoginClickListener(this));
        forgetPwdButton.setOnClickListener(new OpenActivityClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The password step registers through its host; the legacy screen registers itself, in
        // onStart and out in onStop, so Facebook login events reach it only while it is started.
        if (this.cellPhone != null) {
            this.callback.hideShareOption(this);
            return;
        }
        EventBus.getDefault().register(this, true, 0);
        AppHelper.setScreenName2("會員登入 / 註冊");
        AppHelper.sendScreenView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.cellPhone != null) {
            this.callback.updateShareOption(this);
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("INPUT_TIMES", this.inputTimes);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The legacy screen bound its views in onCreateView and has nothing more to do here.
        if (this.cellPhone == null) {
            return;
        }
        this.controller.showToast("輸入密碼登入頁");
        View view = getView();
        this.contentView = view.findViewById(AnnouncementDispatcher.ID_LAYOUT_PHONE);
        this.phoneText = (TextView) this.contentView.findViewById(AnnouncementDispatcher.ID_TV_PHONE_NUM);
        this.phoneText.setText(this.cellPhone);
        this.forgotPasswordText = (TextView) view.findViewById(AnnouncementDispatcher.ID_TV_FORGET_PASSWD);
        this.maskedInput = (PasswordInputLayout) view.findViewById(AnnouncementDispatcher.ID_ET_PASSWD);
        // The password starts masked; the toggle listener switches the masking later.
        this.maskedInput.setTextMask();
        PasswordInputLayout toggleInput = this.maskedInput;
        PasswordToggleClickListener2 toggleListener = new PasswordToggleClickListener2(this);
        // The show/hide-password toggle is always shown.
        toggleInput.maskIcon.setVisibility(View.VISIBLE);
        toggleInput.maskIcon.setOnClickListener(toggleListener);
        PasswordInputLayout watchedInput = this.maskedInput;
        PasswordLengthWatcher lengthWatcher = new PasswordLengthWatcher(this);
        watchedInput.watchers.add(lengthWatcher);
        this.nextButton = (Button) view.findViewById(AnnouncementDispatcher.ID_BTN_INPUT_PASSWD);
        this.forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
        this.nextButton.setOnClickListener(new LoginClickListener3(this));
        // The next button starts hidden and the second button is shown in its
        // place.
        this.nextButton.setVisibility(View.GONE);
        this.secondButton = (Button) view.findViewById(AnnouncementDispatcher.ID_BTN_DISABLE);
        this.secondButton.setVisibility(View.VISIBLE);
        this.secondButton.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onResume() {
        // super.onResume re-attaches the pending requests.
        super.onResume();
        // Requests the soft keyboard for the password editor with SHOW_IMPLICIT, so it is asked
        // for rather than forced.
        PasswordInputLayout passwordInput = this.maskedInput;
        if (passwordInput != null) {
            ((InputMethodManager) passwordInput.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(passwordInput.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard for the legacy id field before the base pause. In the password step
        // idField is null, and only the later password-input branch runs.
        if (this.idField != null) {
            UiHelper.hideKeyboard(getActivity(), this.idField);
        }
        super.onPause();
        PasswordInputLayout passwordInput = this.maskedInput;
        if (passwordInput != null) {
            ((InputMethodManager) passwordInput.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordInput.editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Replies for requests this fragment is not tracking are ignored. A tracked request is
        // removed before handling, so a repeated reply for it is not handled again.
        if (requests.contains(request)) {
            requests.remove(request);

            // Hide the progress view if there are no requests left
            if (requests.size() == 0) {
                this.progressBar.setVisibility(View.GONE);
            }

            switch (request.getRequestType()) {
                case 601: {
                    // Id/password login reply: API0001 counts as success and starts
                    // handleLoginSuccess; any other code brings the form back and shows a fixed
                    // failure dialog.
                    ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
                    if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                        handleLoginSuccess(false);
                    } else {
                        loginUi.setVisibility(View.VISIBLE);
                        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                        builder.title = builder.activity.getString(R.string.user_login_failed);
                        builder.message = builder.activity.getString(R.string.user_login_91_failed_msg);
                        builder.showDialog();
                    }
                    break;
                }

                case 605: {
                    // Member data reply: marks it loaded, queues a cart request through the cart
                    // helper and a shop detail request, and keeps the progress bar shown.
                    this.isMemberLoaded = true;
                    this.accountHelper.listener.handleRequest(AppHelper.buildCartRequest());
                    super.handleRequest(AppHelper.buildShopDetailRequest());
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if(this.isLoginComplete()) {
                        return;
                    }
                    break;
                }

                case 802: {
                    // Trace list reply: its data is saved to FavoritePreferences before the trace
                    // flag is set.
                    TraceSalePageList traceSalePageList = resultData.getParcelable("com.torlanix.extra.traceSalePageList");
                    new FavoritePreferences(TorlaNixApp.getInstance()).saveTraceList(traceSalePageList.data);
                    this.isTraceLoaded = true;
                    if(this.isLoginComplete()) {
                        return;
                    }

                    break;
                }

                case 901:
                    this.accountHelper.handleCartResponse(request, resultData);
                    break;

                case 7000: {
                    // VIP info reply. The badge event is posted and isVipLoaded is set whatever
                    // the return code, so a failed VIP call still counts toward isLoginComplete.
                    this.vipData = resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");
                    if (this.vipData.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
                        UiHelper.showToast(getActivity(), getString(R.string.user_login_success));

                        // The card id is saved on success. Full name and gender are saved only when the
                        // member status type is non-null.
                        this.vipCardHelper.saveStatusTypeDef(this.vipData);
                        this.vipCardHelper.saveCardId(this.vipData.getDatum().getVipShopMemberCard().getId());
                        if (this.vipData.getDatum().getVipMember().getStatusTypeDef() != null) {
                            this.vipCardHelper.saveFullName(this.vipData);
                            long gender = this.vipData.getDatum().getVipMemberInfo().getGender();
                            SharedPreferences.Editor editor = this.vipCardHelper.prefs.edit();
                            editor.putLong(PrefKeys.KEY_GENDER, gender);
                            editor.commit();
                        }
                    }
                    EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());

                    this.isVipLoaded = true;
                    if(this.isLoginComplete()) {
                        return;
                    }

                    break;
                }

                case 602: {
                    // Facebook login reply: API0001 runs handleLoginSuccess(true), and API0002 and
                    // API0003 each show their own message with a learn-more button. Any other code
                    // shows nothing and leaves the form as it was.
                    ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
                    if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                        handleLoginSuccess(true);
                    } else if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0002.toString())) {
                        this.showLoginErrorDialog(this.getString(R.string.user_login_fb_failed_msg_002));
                    } else if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0003.toString())) {
                        this.showLoginErrorDialog(this.getString(R.string.user_login_fb_failed_msg_003));
                    }

                    break;

                }
            }
        }
    }

    @Override
    public final void handleRequest(Request request) {
        // Entry point used by the click listeners; paths inside this class that call
        // super.handleRequest set the progress bar themselves. progressBar is null in the password
        // step, hence the check.
        super.handleRequest(request);

        // Show the progress view
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Completes a successful login. It saves the web API's AUTH cookie in PreferenceHelper and
     * copies it to the web view, O2O and e-coupon hosts. It then records the mode flag for
     * isLoginComplete and sends the binding request and a 605 member request. Any throwable from
     * cloning, reflection or these calls is rethrown unchecked.
     */
    private void handleLoginSuccess(boolean isFacebook) {
        try {
            HttpCookie authCookie = AppHelper.getHttpCookie(AppConfig.getWebApiBaseUrl(), "AUTH");

            PreferenceHelper prefs = PreferenceHelper.getInstance(this.getActivity());
            String cookieValue = authCookie.getValue();
            prefs.preferences.edit().putString("com.torlanix.cookie.auth", cookieValue).commit();

            //JavaScript Web Cookie
            HttpCookie authWebCookie = (HttpCookie) authCookie.clone();
            authWebCookie.setDomain("tw.shop.example");
            AppHelper.setWebCookie(AppConfig.getMainBaseUrl(), authWebCookie.getName(), authWebCookie.getValue(), authWebCookie.getDomain(), authWebCookie.getPath());

            // Each host gets its own clone, so setting its domain leaves authCookie and the other
            // copies unchanged.
            HttpCookie o2oWebCookie = (HttpCookie) authCookie.clone();
            o2oWebCookie.setDomain("api2.shop.example");
            AppHelper.addCookie(AppConfig.getO2oBaseUrl(), o2oWebCookie);
            HttpCookie eCouponWebCookie = (HttpCookie) authCookie.clone();
            eCouponWebCookie.setDomain("ecoupon.shop.example");
            AppHelper.addCookie(AppConfig.getECouponBaseUrl(), eCouponWebCookie);

            UiHelper.showToast((Context) this.getActivity(), (CharSequence) this.getString(R.string.user_login_success));

            UserSessionManager.getInstance(getActivity());

            EventBus.getDefault().post("onUserLoggedIn");

            this.trackingHelper.saveProfile(FacebookLoginHelper.getCurrentProfile());
            // Only one mode flag is set, and it decides whether isLoginComplete also waits for
            // isFacebookSuccess.
            if (isFacebook) {
                this.isFacebookLogin = true;
            } else {
                this.isNormalLogin = true;
            }

            // The config map of app.ui.Con is read by reflection
            super.handleRequest(Task.Completer.createBindingRequest(1042,
                    ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember")));
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Its reply lands in case 605, which marks member data loaded and starts the cart and
            // shop requests.
            Request request = new Request(605);
            request.setMemoryCacheEnabled(true);
            super.handleRequest(request);

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.VISIBLE);
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here tells the compiler that this path ends.
            throw rethrow(thrown);
        }
    }

    /**
     * Restores the form and shows a two-button dialog: the learn-more button is handled by
     * OpenUrlClickListener, and the understand button has no listener.
     */
    private void showLoginErrorDialog(String message) {
        loginUi.setVisibility(View.VISIBLE);
        QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder(getActivity());
        builder.title = builder.activity.getString(R.string.user_login_failed);
        builder.message = message;
        OpenUrlClickListener learnMoreListener = new OpenUrlClickListener(this);
        builder.positiveText = builder.activity.getString(R.string.learn_more);
        builder.positiveListener = learnMoreListener;
        builder.negativeText = builder.activity.getString(R.string.i_understand);
        builder.negativeListener = null;
        builder.show();
    }

    /**
     * Normal login is complete once trace, member and VIP data are loaded, and Facebook login also
     * needs the SUCCESS event. For example, after a Facebook login with all three replies in but
     * no SUCCESS yet, this returns false; when SUCCESS arrives, onEventMainThread hides the
     * progress bar. With neither mode flag set, it returns false.
     */
    private boolean isLoginComplete() {
        if (this.isNormalLogin) {
            return this.isTraceLoaded && this.isMemberLoaded && this.isVipLoaded;
        } else if (this.isFacebookLogin) {
            return this.isFacebookSuccess && this.isTraceLoaded && this.isMemberLoaded && this.isVipLoaded;
        }
        return false;
    }

    /**
     * Facebook status events, compared by enum name. PROFILE_CHANGED sends the 602 login only when
     * a guid is stored and the access token is non-empty; otherwise nothing happens. CANCEL shows
     * the token failure dialog, SUCCESS sets the Facebook flag, and other statuses are ignored.
     */
    public void onEventMainThread(FacebookLoginChildEvent event) {
        if (event.getStatus().name().equals(FacebookLoginChildEvent.LoginStatus.PROFILE_CHANGED.name())) {

            String guid = this.sharedPreferences.getString("com.torlanix.app.guid", null);
            if (guid != null && FacebookLoginHelper.getAccessToken() != null && !FacebookLoginHelper.getAccessToken().isEmpty()) {
                String fbId = this.getString(R.string.fb_app_id);
                String token = FacebookLoginHelper.getAccessToken();
                Request request = new Request(602);
                request.setMemoryCacheEnabled(true);
                request.put("com.torlanix.extra.fbAppId", fbId);
                request.put("com.torlanix.extra.token", token);
                request.put("com.torlanix.extra.guid", guid);
                super.handleRequest(request);

                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.VISIBLE);

                UiHelper.showToast(this.getActivity(), this.getString(R.string.toast_login_fb_processing));
            }
        } else if (event.getStatus().name().equals(FacebookLoginChildEvent.LoginStatus.CANCEL.name())) {
            this.showLoginErrorDialog(this.getString(R.string.user_login_fb_failed_msg_token));
        } else if (event.getStatus().name().equals(FacebookLoginChildEvent.LoginStatus.SUCCESS.name())) {
            this.isFacebookSuccess = true;
            if(this.isLoginComplete()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwarded to the host's MvpView, which onAttach assigns only in the password step.
     */
    @Override
    public final void onLoadStarted() {
        this.navigation.onLoadStarted();
    }

    @Override
    public final void onLoadFinished() {
        this.navigation.onLoadFinished();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The password step's host must implement MvpView, PageLifecycle, SalePageView and
        // ECouponCallback, otherwise attaching throws ClassCastException; the legacy screen's
        // host (LoginTabFragment's) needs none of them.
        this.activity = (AppCompatActivity) activity;
        // onAttach runs before onCreate, so cellPhone is not set yet and the argument is read
        // directly.
        if (getArguments() == null || getArguments().getString("loginCellPhone") == null) {
            return;
        }
        this.navigation = (MvpView) this.activity;
        this.pageLifecycle = (PageLifecycle) this.activity;
        this.callback = (SalePageView) this.activity;
        this.controller = (ECouponCallback) this.activity;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // On the legacy screen no PageLifecycle is held; otherwise the host receives refresh,
        // destroy and start, in that order.
        if (this.pageLifecycle == null) {
            return;
        }
        this.pageLifecycle.onPageRefresh();
        this.pageLifecycle.onPageDestroy();
        this.pageLifecycle.onPageStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onSaveInstanceState runs before this, so a recreated fragment still restores the count;
        // only the in-memory value is cleared.
        this.inputTimes = 0;
    }

    @Override
    public final void showMessage(String message) {
        // One confirm button handled by DialogClickListener and a cancel button with no listener.
        Context context = this.activity;
        DialogClickListener dialogClickListener = new DialogClickListener(this);
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM), dialogClickListener, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void hideProgress() {
        Context context = this.activity;
        // The over-limit message is formatted with the phone number. The yes label goes with
        // DismissClickListener5 and the no label with ConfirmDialogClickListener3.
        String string = getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_OVER_LIMITS, this.cellPhone);
        DismissClickListener5 dismissClickListener5 = new DismissClickListener5(this);
        ConfirmDialogClickListener3 forgetPasswdClickListener = new ConfirmDialogClickListener3(this);
        ViewModeListener.showAlertDialog(context, "", string, context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_YES), dismissClickListener5, context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_NO), forgetPasswdClickListener, null);
    }

    @Override
    public final void dismissView() {
        // Shakes the password input, passing it a ShakeEndListener for this fragment.
        this.maskedInput.shake(new ShakeEndListener(this));
    }

    @Override
    public final void showTitle(String message) {
        // Shakes the password input, passing it a listener that carries the message.
        this.maskedInput.shake(new AnimationEndDialogListener2(this, message));
    }

    @Override
    public final void showError(String message) {
        // The count rises before the presenter sees it, so the first failure reports 1; after two
        // wrong passwords and a rotation, the next failure reports 3.
        this.inputTimes++;
        this.presenter.onResult(this.inputTimes, message);
    }

    public final void showErrorDialog(String message) {
        Context context = this.activity;
        ConfirmDialogClickListener3 confirmDialogClickListener3 = new ConfirmDialogClickListener3(this);
        DismissDialogListener5 dismissDialogListener5 = new DismissDialogListener5(this);
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_YES), confirmDialogClickListener3, context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_NO), dismissDialogListener5, null);
    }

    @Override
    public final void setLoading(boolean loading) {
        // Replaces this fragment with a PhoneVerifyFragment for the same phone, tagged
        // "ResetPassword", and passes the flag on.
        notifyFragmentChanged(PhoneVerifyFragment.newInstance(this.cellPhone, this.trackingScreenName, loading));
    }

    public final void onEventMainThread(EmptyPlaceholder event) {
        String logMessage = " ---> onEventMainThread: " + getClass().getName();
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            logMessage.equals("");
        }
        // Reports the controller's login time as an analytics event, then has the host show the
        // phone number and the share option; controller and callback come from the host in the
        // password step.
        long loginTime = this.controller.getEndTime();
        this.controller.showEvent("login_reg", "login_time", "手機_登入時間", loginTime);
        this.callback.showMessage2(this.cellPhone);
        this.callback.showShareOption(this);
    }

    // Throws any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails at runtime. Callers infer T as an unchecked
        // type, which lets checked throwables pass without a throws clause.
        throw (T) thrown;
    }
}
