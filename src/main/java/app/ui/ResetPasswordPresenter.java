/*
 * Runs three kinds of request that the result handler tells apart by type: 629 carries phone and
 * password, 636 carries only the phone, and 623 asks for the verify status. When a 636 answer is
 * API3151 or API3154, a 623 request with verifyType ResetPassword is sent next. The 623 answer
 * passes codeResent to the view, and that flag is set by whichever of onChange or onSelect ran
 * last. Every sent request is recorded in pendingRequests, and each callback acts only on a
 * request still listed there, removing it first. A 629 answer of API3091 hands off to the
 * VipDataLoader callback's share dialog.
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

public final class ResetPasswordPresenter implements StringActionListener, RequestManager.RequestListener, RequestListener {

    /**
     * Requests sent and not yet answered. Callbacks ignore any request that is not in this list.
     */
    private ArrayList<Request> pendingRequests;
    private SalePageView errorHandler;
    /**
     * False after onChange and true after onSelect. It is read only when a 623 answer arrives,
     * where it is passed to view.setLoading.
     */
    private boolean codeResent;
    private VipDataLoader facebookHelper;
    private final int maxRetries = 5;
    private final String verifyType = "ResetPassword";
    private Context context;
    private FanPageView view;
    private ECouponRequestManager requestManager;

    public ResetPasswordPresenter(FragmentActivity activity, LoginFragment loginFragment, SalePageView presenter) {
        this.context = activity;
        this.view = loginFragment;
        this.requestManager = ECouponRequestManager.getInstance(activity);
        this.pendingRequests = new ArrayList<Request>();
        this.errorHandler = presenter;
        // The loader gets the same activity, error handler and fragment. Its callback and context
        // are used when a 629 answer is API3091.
        this.facebookHelper = new VipDataLoader(activity, this.errorHandler, loginFragment);
    }

    @Override
    public final void onChange(String cellPhone, String password) {
        this.view.onLoadStarted();
        // Cleared before the password check, so the empty-password path resets the flag too.
        this.codeResent = false;

        // A null or blank password sends nothing. Loading ends and the view shows the
        // empty-password hint instead.
        if (password != null && !"".equals(password.trim())) {
            // The error handler supplies the source, device and app version values that travel
            // with the request.
            String source = this.errorHandler.getPageName();
            String device = this.errorHandler.getShareTitle();
            String appVer = this.errorHandler.getAppVersion();
            Request request = new Request(629);
            request.setMemoryCacheEnabled(true);
            request.put("cellPhone", cellPhone);
            // The shop id goes out as a string, not a number.
            request.put("shopId", String.valueOf(1042));
            request.put("password", password);
            request.put("source", source);
            request.put("device", device);
            request.put("appVer", appVer);
            this.requestManager.execute(request, this);
            this.pendingRequests.add(request);
            return;
        } else {
            this.view.onLoadFinished();
            this.view.showTitle(this.context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_INPUT_PASSWORD_HINT));
            return;
        }
    }

    @Override
    public final void onSelect(String cellPhone) {
        this.view.onLoadStarted();
        // Set before sending, so the 623 answer chained from a 636 result passes true to the view.
        this.codeResent = true;
        Request request = new Request(636);
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(1042));
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void onResult(int retryCount, String title) {
        this.view.onLoadFinished();
        // The comparison is strict. With maxRetries at 5, a retryCount of 5 still shows the title
        // and a retryCount of 6 dismisses the view.
        if (retryCount > this.maxRetries) {
            this.view.dismissView();
            return;
        }
        this.view.showTitle(title);
    }

    @Override
    public final void onRequest(Request request) {
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            switch (request.getRequestType()) {
                case 629: {
                    Object object;
                    Object[] stackTrace = new Throwable().getStackTrace();
                    if (stackTrace != null && stackTrace.length > 2) {
                        "".equals(" ---> REQUEST_TYPE_LOGIN start --->");
                    }
                    // A null bundle or a missing return code ends handling here, and loading is
                    // not ended on this path.
                    if (bundle == null || (object = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.login")) == null)
                        break;
                    // API3091 ends loading and then starts it again, so the view stays busy while
                    // the share dialog is open.
                    if ("API3091".equals(((LoginReturnCode) object).ReturnCode)) {
                        view.onLoadFinished();
                        view.onLoadStarted();
                        this.facebookHelper.callback.showShareDialog(this.facebookHelper.context, this.facebookHelper);
                        break;
                    }
                    if ("API3092".equals(((LoginReturnCode) object).ReturnCode)) {
                        String string = ((LoginReturnCode) object).Message;
                        view.onLoadFinished();
                        view.showError(string);
                        break;
                    }
                    // API3099 only ends loading. Any other unmatched code leaves the loading state
                    // on.
                    if (!"API3099".equals(((LoginReturnCode) object).ReturnCode)) break;
                    view.onLoadFinished();
                    break;
                }
                case 623: {
                    // Unlike case 629, loading ends only once a return code is found. API3041 and
                    // API3042 both forward codeResent, and API3049 shows the message instead.
                    if (bundle == null) break;
                    LoginReturnCode loginReturnCode = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.getPhoneDialVerifyStatus");
                    if (loginReturnCode == null) break;
                    view.onLoadFinished();
                    if ("API3041".equals(loginReturnCode.ReturnCode)) {
                        this.view.setLoading(this.codeResent);
                        break;
                    }
                    if ("API3042".equals(loginReturnCode.ReturnCode)) {
                        this.view.setLoading(this.codeResent);
                        break;
                    }
                    if (!"API3049".equals(loginReturnCode.ReturnCode)) break;
                    view.showMessage(loginReturnCode.Message);
                    break;
                }
                case 636: {
                    if (bundle == null) break;
                    LoginReturnCode loginReturnCode = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.resetPassword");
                    if (loginReturnCode == null) break;
                    // API3151 and API3154 both chain a 623 status request. It is added to
                    // pendingRequests, so its answer comes back through case 623 above.
                    if ("API3151".equals(loginReturnCode.ReturnCode)) {
                        Request statusRequest = new Request(623);
                        statusRequest.setMemoryCacheEnabled(true);
                        statusRequest.put("verifyType", "ResetPassword");
                        this.requestManager.execute(statusRequest, this);
                        this.pendingRequests.add(statusRequest);
                        break;
                    }
                    // API3152 and any code not matched below stop here, and the loading started in
                    // onSelect stays on.
                    if ("API3152".equals(loginReturnCode.ReturnCode)) break;
                    if ("API3154".equals(loginReturnCode.ReturnCode)) {
                        Request statusRequest = new Request(623);
                        statusRequest.setMemoryCacheEnabled(true);
                        statusRequest.put("verifyType", "ResetPassword");
                        this.requestManager.execute(statusRequest, this);
                        this.pendingRequests.add(statusRequest);
                        break;
                    }
                    // API3159 ends loading and shows the message. Because this is the last case,
                    // no break is needed after it.
                    if (!"API3159".equals(loginReturnCode.ReturnCode)) break;
                    this.view.onLoadFinished();
                    this.view.showMessage(loginReturnCode.Message);
                }
            }
        }
    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
        // Loading ends even when the request is not in pendingRequests.
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            // The 1 passed to makeText is the long toast duration.
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.NETWORK_ERROR), 1).show();
        }
    }

    @Override
    public final void onRequestDataError(Request request) {
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), 1).show();
        }
    }

    @Override
    public final void onRequestCustomError(Request request, Bundle bundle) {
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            // The error handler sees the request and bundle before the generic data-error toast
            // appears.
            errorHandler.handleRequestResult(request, bundle);
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), 1).show();
        }
    }
}
