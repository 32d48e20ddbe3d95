/*
 * Presenter behind a password screen. It validates the entered password, sends one of two
 * DataDroid requests through ECouponRequestManager, and routes the returned codes to the view or
 * to VipDataLoader. Every request it sends is recorded in pendingRequests, and result callbacks
 * act only on requests found there, removing each one as it is handled. onRequest lets
 * collaborators send further requests through the same tracking. The error callbacks end the
 * loading state and show a long toast.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class LoginPresenter implements StringBooleanCallback, RequestListener, RequestManager.RequestListener {
    private Context context;
    /**
     * Holds the LoginPasswordFragment passed in, used through the PromotionDialogView methods.
     */
    private PromotionDialogView loginView;
    private ECouponRequestManager requestManager;
    /**
     * Requests sent through this presenter that have not yet produced a callback; used to filter
     * the callbacks this listener receives.
     */
    private ArrayList<Request> pendingRequests;
    /**
     * Supplies the page name, share title and app version put into each request, and handles
     * custom errors.
     */
    private SalePageView loginConfig;
    /**
     * Built over the same activity, config and fragment; its callback shows the dialog on the
     * success codes.
     */
    private VipDataLoader registerPresenter;

    public LoginPresenter(FragmentActivity fragmentActivity, LoginPasswordFragment loginPasswordFragment, SalePageView loginConfig) {
        this.context = fragmentActivity;
        this.loginView = loginPasswordFragment;
        this.requestManager = ECouponRequestManager.getInstance(fragmentActivity);
        this.pendingRequests = new ArrayList<>();
        this.loginConfig = loginConfig;
        this.registerPresenter = new VipDataLoader(fragmentActivity, loginConfig, loginPasswordFragment);
    }

    @Override // app.ui.StringBooleanCallback
    public final void onValueChanged(String str, String str2, boolean z) {
        // matches() checks the whole string, so the password must be 6 to 20 word characters:
        // letters, digits or underscore. For example, "abc12" fails with five characters,
        // "abc_123" passes, and "abc-123" fails on the hyphen; on failure no request is sent and
        // the heading shows the error text.
        if (!Pattern.compile("\\w{6,20}").matcher(str2).matches()) {
            this.loginView.setHeading(this.context.getResources().getString(CategoryLayoutSwitcher.LOGIN_SETTING_PASSWD_ERROR));
            return;
        }
        // Loading is shown before sending and is ended in the error callbacks below.
        this.loginView.onLoadStarted();
        // z picks the request: true sends type 637 and false sends type 628. Both carry the phone
        // number, a fixed shopId, the password and the app version.
        if (z) {
            String pageName = this.loginConfig.getPageName();
            String shareTitle = this.loginConfig.getShareTitle();
            String title = this.loginConfig.getAppVersion();
            Request newMemberChangePasswordrequest = new Request(637);
            newMemberChangePasswordrequest.setMemoryCacheEnabled(true);
            newMemberChangePasswordrequest.put("cellPhone", str);
            newMemberChangePasswordrequest.put("shopId", String.valueOf(1042));
            newMemberChangePasswordrequest.put("password", str2);
            // For type 637 the page name goes under the PASSWORD key and the share title under
            // source, while type 628 below puts them under source and device.
            newMemberChangePasswordrequest.put("PASSWORD", pageName);
            newMemberChangePasswordrequest.put("source", shareTitle);
            newMemberChangePasswordrequest.put("appVer", title);
            this.requestManager.execute(newMemberChangePasswordrequest, this);
            // ArrayList.remove drops one matching entry per callback, so each tracked send is
            // consumed by one result.
            this.pendingRequests.add(newMemberChangePasswordrequest);
            return;
        }
        String pageName2 = this.loginConfig.getPageName();
        String shareTitle2 = this.loginConfig.getShareTitle();
        String title2 = this.loginConfig.getAppVersion();
        Request loginWithPasswordRequest = new Request(628);
        loginWithPasswordRequest.setMemoryCacheEnabled(true);
        loginWithPasswordRequest.put("cellPhone", str);
        loginWithPasswordRequest.put("shopId", String.valueOf(1042));
        loginWithPasswordRequest.put("password", str2);
        // For type 628 the page name is sent as source and the share title as device.
        loginWithPasswordRequest.put("source", pageName2);
        loginWithPasswordRequest.put("device", shareTitle2);
        loginWithPasswordRequest.put("appVer", title2);
        this.requestManager.execute(loginWithPasswordRequest, this);
        this.pendingRequests.add(loginWithPasswordRequest);
    }

    @Override // app.ui.RequestListener
    public final void onRequest(Request request) {
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override // com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Callbacks for untracked requests are dropped, and so is a second result for a request
        // already removed.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            // Each type reads its LoginReturnCode from its own bundle key; a missing code or an
            // unlisted ReturnCode does nothing.
            switch (request.getRequestType()) {
                case 628:
                    LoginReturnCode loginReturnCode = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.finishRegister");
                    if (loginReturnCode != null) {
                        // For type 628, API3081 opens the dialog through VipDataLoader's callback,
                        // and API3082, API3083, API3084 and API3089 put the server Message into
                        // the heading, content, hint and button text respectively.
                        if ("API3081".equals(loginReturnCode.ReturnCode)) {
                            VipDataLoader vipDataLoader = this.registerPresenter;
                            vipDataLoader.callback.showShareDialog(vipDataLoader.context, vipDataLoader);
                            return;
                        } else if ("API3082".equals(loginReturnCode.ReturnCode)) {
                            this.loginView.setHeading(loginReturnCode.Message);
                            return;
                        } else if ("API3083".equals(loginReturnCode.ReturnCode)) {
                            this.loginView.setContent(loginReturnCode.Message);
                            return;
                        } else if ("API3084".equals(loginReturnCode.ReturnCode)) {
                            this.loginView.setHint(loginReturnCode.Message);
                            return;
                        } else if ("API3089".equals(loginReturnCode.ReturnCode)) {
                            this.loginView.setButtonText(loginReturnCode.Message);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case 637:
                    LoginReturnCode loginReturnCode2 = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.finishResetPassword");
                    if (loginReturnCode2 != null) {
                        // For type 637, API3161 opens the dialog, and API3162, API3163 and API3169
                        // go to the heading, hint and button text; this type has no content case.
                        if ("API3161".equals(loginReturnCode2.ReturnCode)) {
                            VipDataLoader vipDataLoader2 = this.registerPresenter;
                            vipDataLoader2.callback.showShareDialog(vipDataLoader2.context, vipDataLoader2);
                            return;
                        } else if ("API3162".equals(loginReturnCode2.ReturnCode)) {
                            this.loginView.setHeading(loginReturnCode2.Message);
                            return;
                        } else if ("API3163".equals(loginReturnCode2.ReturnCode)) {
                            this.loginView.setHint(loginReturnCode2.Message);
                            return;
                        } else if ("API3169".equals(loginReturnCode2.ReturnCode)) {
                            this.loginView.setButtonText(loginReturnCode2.Message);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override // com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener
    public final void onRequestConnectionError(Request request, int i) {
        // The loading state ends for any failed request, even an untracked one, while the toast is
        // shown only for tracked ones.
        this.loginView.onLoadFinished();
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            Context context = this.context;
            CharSequence text = context.getText(CategoryLayoutSwitcher.NETWORK_ERROR);
            // Duration 1 is Toast.LENGTH_LONG, and the application context keeps the toast from
            // referring to the activity.
            Toast.makeText(context.getApplicationContext(), text, 1).show();
        }
    }

    @Override // com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener
    public final void onRequestDataError(Request request) {
        this.loginView.onLoadFinished();
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            Context context = this.context;
            CharSequence text = context.getText(CategoryLayoutSwitcher.DATA_ERROR);
            Toast.makeText(context.getApplicationContext(), text, 1).show();
        }
    }

    @Override // com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener
    public final void onRequestCustomError(Request request, Bundle bundle) {
        this.loginView.onLoadFinished();
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            // A custom error is first handed with its bundle to loginConfig.handleRequestResult,
            // then the same data-error toast as a data error is shown.
            this.loginConfig.handleRequestResult(request, bundle);
            Context context = this.context;
            CharSequence text = context.getText(CategoryLayoutSwitcher.DATA_ERROR);
            Toast.makeText(context.getApplicationContext(), text, 1).show();
        }
    }
}
