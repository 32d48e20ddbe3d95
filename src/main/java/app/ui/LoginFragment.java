package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@Deprecated
public class LoginFragment extends BaseFragment {

    private CartHandler accountHelper;
    private AnalyticsTracker trackingHelper;
    private PrefKeys vipCardHelper;
    private FacebookLoginHelper sessionHelper;
    /**
     * Set to 2 by the phone/password click handler and to 1 by the Facebook click handler; stays 3
     * until either one runs.
     */
    int loginState = 3;
    long lastLoginTime;
    SharedPreferences sharedPreferences;
    ProgressBar progressBar;
    LinearLayout loginUi;
    TextView idField;
    TextView pwdField;
    private Button loginButton;
    private LinearLayout fbLoginRoot;
    private Button forgetPwdButton;
    boolean isFacebookSuccess;
    boolean isNormalLogin;
    boolean isFacebookLogin;
    boolean isTraceLoaded;
    boolean isMemberLoaded;
    boolean isVipLoaded;
    private VipMemberDataRoot vipData;

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sessionHelper = new FacebookLoginHelper();
        // Both login paths read the device guid from this preferences file and send it with the
        // login request.
        this.sharedPreferences = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        this.accountHelper = new CartHandler(getActivity(), this);
        this.trackingHelper = new AnalyticsTracker(getActivity());
        this.vipCardHelper = new PrefKeys(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_login, container, false);

        progressBar = ((ProgressBar) rootView.findViewById(R.id.user_login_progressbar));
        this.loginUi= (LinearLayout) rootView.findViewById(R.id.login_ui);
        this.idField = ((TextView) rootView.findViewById(R.id.user_login_id_field));
        this.pwdField = ((TextView) rootView.findViewById(R.id.user_login_pwd_field));
        this.loginButton = ((Button) rootView.findViewById(R.id.user_login_btn));
        this.fbLoginRoot = ((LinearLayout) rootView.findViewById(R.id.user_login_fb_root));
        this.forgetPwdButton = ((Button) rootView.findViewById(R.id.user_login_forgetpwd_btn));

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
        // Registered in onStart and unregistered in onStop, so Facebook login events reach this
        // fragment only while it is started.
        EventCenter.getDefault().register(this, true, 0);
        AppHelper.setScreenName2("會員登入 / 註冊");
        AppHelper.sendScreenView();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventCenter.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request that is no longer running gets its cached result passed to onRequestFinished,
        // which removes it from the list. The i-- keeps the index on the element that moves into
        // this slot, so no request is skipped.
        for (int i = 0; i < requests.size(); i++) {
            Request request = requests.get(i);
            if (requestManager.isRequestInProgress(request)) {
                requestManager.addRequestListener(this, request);
            } else {
                requestManager.callListenerWithCachedData(this, request);
                i--;
            }
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard while the id field is still attached.
        ToastUtils.hideKeyboard(getActivity(), this.idField);
        super.onPause();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this fragment no longer tracks are ignored. The progress bar hides
        // only when the last tracked request finishes.
        if (requests.contains(request)) {
            requests.remove(request);

            // Hide the progress view if there are no requests left
            if (requests.size() == 0) {
                this.progressBar.setVisibility(View.GONE);
            }

            switch (request.getRequestType()) {
                case 601: {
                    ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
                    // Only API0001 leads to the success path. Any other code brings the form back
                    // and shows the generic failure dialog.
                    if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                        handleLoginSuccess(false);
                    } else {
                        loginUi.setVisibility(View.VISIBLE);
                        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(getActivity());
                        builder.title = builder.context.getString(R.string.user_login_failed);
                        builder.message = builder.context.getString(R.string.user_login_91_failed_msg);
                        builder.show();
                    }
                    break;
                }

                case 605: {
                    // Member data is in. Starting the cart and shop detail requests here means
                    // they run only after a successful login. The cart response comes back as type
                    // 901.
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
                    TraceSalePageList traceSalePageList = resultData.getParcelable("com.torlanix.extra.traceSalePageList");
                    // The trace list is saved through the application instance, so it outlives
                    // this fragment.
                    new SalePageHelper(TorlaNixApp.getInstance()).saveData(traceSalePageList.data);
                    this.isTraceLoaded = true;
                    if(this.isLoginComplete()) {
                        return;
                    }

                    break;
                }

                case 901:
                    // The cart response goes to the same handler that sent the cart request in
                    // case 605.
                    this.accountHelper.handleCartResponse(request, resultData);
                    break;

                case 7000: {
                    this.vipData = resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");
                    if (!this.vipData.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
                        ToastUtils.showToast(getActivity(), getString(R.string.user_login_success));
                    }

                    // The card id is always saved. Full name and gender are saved only when the
                    // member status type is non-null.
                    this.vipCardHelper.saveStatusTypeDef(this.vipData);
                    this.vipCardHelper.saveCardId(this.vipData.getDatum().getVipShopMemberCard().getId());
                    if (this.vipData.getDatum().getVipMember().getStatusTypeDef() != null) {
                        this.vipCardHelper.saveFullName(this.vipData);
                        long gender = this.vipData.getDatum().getVipMemberInfo().getGender();
                        SharedPreferences.Editor editor = this.vipCardHelper.preferences.edit();
                        editor.putLong(PrefKeys.GENDER_KEY, gender);
                        // commit() writes synchronously, so the gender is stored before the badge
                        // event below is posted.
                        editor.commit();
                    }
                    EventCenter.getDefault().post(new SideBarMemberZoneBadgeEvent());

                    this.isVipLoaded = true;
                    if(this.isLoginComplete()) {
                        return;
                    }

                    break;
                }

                // Facebook login result. Codes other than API0001 to API0003 do nothing here, so
                // the form stays hidden.
                case 602: {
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
        super.handleRequest(request);

        // Show the progress view
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the AUTH cookie value, copies the cookie to the web view and two other services, then
     * marks which kind of login succeeded. Finally it starts the binding and member (605)
     * requests.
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

            HttpCookie o2oWebCookie = (HttpCookie) authCookie.clone();
            o2oWebCookie.setDomain("api2.shop.example");
            AppHelper.addCookie(AppConfig.getO2oBaseUrl(), o2oWebCookie);
            HttpCookie eCouponWebCookie = (HttpCookie) authCookie.clone();
            eCouponWebCookie.setDomain("ecoupon.shop.example");
            AppHelper.addCookie(AppConfig.getECouponBaseUrl(), eCouponWebCookie);

            ToastUtils.showToast((Context) this.getActivity(), (CharSequence) this.getString(R.string.user_login_success));

            UserSessionManager.getInstance(getActivity());

            EventCenter.getDefault().post("onUserLoggedIn");

            this.trackingHelper.trackProfile(FacebookLoginHelper.getCurrentProfile());
            // The flag chosen here decides which rule isLoginComplete applies; Facebook login also
            // needs isFacebookSuccess.
            if (isFacebook) {
                this.isFacebookLogin = true;
            } else {
                this.isNormalLogin = true;
            }

            // The config map of app.ui.Con is read by reflection
            super.handleRequest(Task.Completer.createBindingRequest(1042,
                    ((Map) Con.ClassLookup.forName("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember")));
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // The result arrives in case 605, which sets isMemberLoaded.
            Request request = new Request(605);
            request.setMemoryCacheEnabled(true);
            super.handleRequest(request);

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.VISIBLE);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Brings the form back and shows the error. "Learn more" opens a URL; the other button just
     * closes the dialog.
     */
    private void showLoginErrorDialog(String message) {
        loginUi.setVisibility(View.VISIBLE);
        QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder(getActivity());
        builder.title = builder.context.getString(R.string.user_login_failed);
        builder.message = message;
        OpenUrlClickListener learnMoreListener = new OpenUrlClickListener(this);
        builder.positiveText = builder.context.getString(R.string.learn_more);
        builder.positiveListener = learnMoreListener;
        builder.negativeText = builder.context.getString(R.string.i_understand);
        builder.negativeListener = null;
        builder.show();
    }

    /**
     * Returns false while neither login kind is set, for example right after a click handler
     * resets the flags.
     */
    private boolean isLoginComplete() {
        if (this.isNormalLogin) {
            return this.isTraceLoaded && this.isMemberLoaded && this.isVipLoaded;
        } else if (this.isFacebookLogin) {
            return this.isFacebookSuccess && this.isTraceLoaded && this.isMemberLoaded && this.isVipLoaded;
        }
        return false;
    }

    public void onEventMainThread(FacebookLoginChildEvent event) {
        if (event.getStatus().name().equals(FacebookLoginChildEvent.LoginStatus.PROFILE_CHANGED.name())) {

            // The Facebook login request is sent only when a guid is stored and the access token
            // is non-empty. Otherwise nothing is sent.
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

                ToastUtils.showToast(this.getActivity(), this.getString(R.string.toast_login_fb_processing));
            }
        } else if (event.getStatus().name().equals(FacebookLoginChildEvent.LoginStatus.CANCEL.name())) {
            this.showLoginErrorDialog(this.getString(R.string.user_login_fb_failed_msg_token));
        } else if (event.getStatus().name().equals(FacebookLoginChildEvent.LoginStatus.SUCCESS.name())) {
            // The Facebook success event can arrive before or after the data requests finish. The
            // check here handles the case where it is the last one to arrive.
            this.isFacebookSuccess = true;
            if(this.isLoginComplete()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    // Throws any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so any Throwable is thrown as is. Callers write "throw rethrow(x)" so the
        // compiler sees that the branch ends.
        throw (T) thrown;
    }
}
