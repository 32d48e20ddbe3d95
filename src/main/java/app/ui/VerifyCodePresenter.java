/*
 * Sends verification requests built by the injected RequestBuilder and routes each answer to the
 * phone-verify view by request type and return code. putTriple, putPair and removePair all build
 * through createRequest from a phone and a verify type. putTriple adds the typed code, while
 * putPair and removePair pass an empty code and differ only in the loading or countdown call
 * around the send. onRequest sends a request that is already built. Each send is recorded in
 * pendingRequests, and every callback acts only on a request still in that list, removing it
 * first. Success codes for types 632 and 634 open the VipDataLoader's share dialog. Other codes
 * open screens or show dialogs and messages.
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

public final class VerifyCodePresenter implements KeyValueCallback, RequestListener, RequestManager.RequestListener {
    private Context context;
    private InputView view;

    /**
     * Builds every request that the put and remove methods send. The type on the built request
     * decides which case of onRequestFinished handles its answer.
     */
    private RequestBuilder requestFactory;

    private ECouponRequestManager requestManager;
    /**
     * Requests sent and not yet answered. A request missing from this list is ignored by every
     * callback.
     */
    private ArrayList<Request> pendingRequests;
    private SalePageView errorHandler;
    /**
     * Built from the same activity, error handler and fragment. Its callback shows the share
     * dialog on API3121 and API3131.
     */
    private VipDataLoader facebookHelper;

    public VerifyCodePresenter(FragmentActivity activity, PhoneVerifyFragment fragment, RequestBuilder requestBuilder, SalePageView errorHandler) {
        this.context = activity;
        this.view = fragment;
        this.requestManager = ECouponRequestManager.getInstance(activity);
        this.pendingRequests = new ArrayList<Request>();
        this.requestFactory = requestBuilder;
        this.errorHandler = errorHandler;
        this.facebookHelper = new VipDataLoader(activity, this.errorHandler, fragment);
    }

    @Override
    public final void putTriple(String cellPhone, String code, String verifyType) {
        view.onLoadStarted();
        // A null or whitespace-only phone stops here without a request. The progress shown above
        // is hidden on this path.
        if (cellPhone == null || "".equals(cellPhone.trim())) {
            view.onLoadFinished();
            view.showMessageDialog(this.context.getResources().getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_INPUT_HINT));
            return;
        }
        // createRequest takes phone, verify type, then code, which is not the order this method
        // receives them in.
        Request request = this.requestFactory.createRequest(cellPhone, verifyType, code);
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void putPair(String cellPhone, String verifyType) {
        // Sends an empty code and starts the view's countdown right after sending, without showing
        // a loading state.
        Request request = this.requestFactory.createRequest(cellPhone, verifyType, "");
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
        view.startCountdown();
    }

    @Override
    public final void removePair(String cellPhone, String verifyType) {
        // Builds the same request as putPair, but shows loading instead of starting the countdown.
        view.onLoadStarted();
        Request request = this.requestFactory.createRequest(cellPhone, verifyType, "");
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void onRequest(Request request) {
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        LoginReturnCode result;
        // Answers to requests not in the list change nothing, not even the loading state.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            switch (request.getRequestType()) {
                // Every case ends loading before reading its return code, so the view leaves its
                // loading state even when no code is found.
                case 627:
                    view.onLoadFinished();
                    LoginReturnCode loginReturnCode = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.confirmPhoneDialVerify");
                    if (loginReturnCode == null) break;
                    // API3071 opens the password screen and API3072 shows a notice. API3073 and
                    // API3074 share one warning, and API3079 shows the error. Any other code adds
                    // nothing.
                    if ("API3071".equals(loginReturnCode.ReturnCode)) {
                        view.openPasswordFragment();
                        break;
                    }
                    if ("API3072".equals(loginReturnCode.ReturnCode)) {
                        view.showNoticeDialog(loginReturnCode.Message);
                        break;
                    }
                    if ("API3073".equals(loginReturnCode.ReturnCode) || "API3074".equals(loginReturnCode.ReturnCode)) {
                        view.showWarningMessage(loginReturnCode.Message);
                        break;
                    }
                    if (!"API3079".equals(loginReturnCode.ReturnCode)) break;
                    view.showErrorMessage(loginReturnCode.Message);
                    break;
                case 632: {
                    view.onLoadFinished();
                    result = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.fbConfirmVerifyCode");
                    if (result == null) break;
                    if ("API3121".equals(result.ReturnCode)) {
                        // Loading starts again right after ending above, so the view stays busy
                        // while the share dialog runs.
                        view.onLoadStarted();
                        this.facebookHelper.callback.showShareDialog(this.facebookHelper.context, this.facebookHelper);
                        break;
                    }
                    if ("API3122".equals(result.ReturnCode)) {
                        view.showMessageDialog(result.Message);
                        break;
                    }
                    if ("API3123".equals(result.ReturnCode)) {
                        view.openLoginRegFragment();
                        break;
                    }
                    if ("API3124".equals(result.ReturnCode)) {
                        view.showCancelDialog(result.Message);
                        break;
                    }
                    if (!"API3129".equals(result.ReturnCode)) break;
                    view.showErrorMessage(result.Message);
                    break;
                }
                case 624: {
                    view.onLoadFinished();
                    result = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.resendVerifyCode");
                    // API3051 and a missing code both stop here, and nothing is shown beyond
                    // ending loading.
                    if (result == null || "API3051".equals(result.ReturnCode)) break;
                    if ("API3052".equals(result.ReturnCode)) {
                        view.showRetryDialog(result.Message);
                        break;
                    }
                    if ("API3053".equals(result.ReturnCode)) {
                        view.showWarningMessage(result.Message);
                        break;
                    }
                    if (!"API3059".equals(result.ReturnCode)) break;
                    view.showErrorMessage(result.Message);
                    break;
                }
                case 625:
                    view.onLoadFinished();
                    result = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.confirmVerifyCode");
                    if (result == null) break;
                    // API3061 opens the password screen, the same outcome as API3071 in case 627.
                    if ("API3061".equals(result.ReturnCode)) {
                        view.openPasswordFragment();
                        break;
                    }
                    if ("API3062".equals(result.ReturnCode)) {
                        view.showMessageDialog(result.Message);
                        break;
                    }
                    if ("API3063".equals(result.ReturnCode)) {
                        view.showWarningMessage(result.Message);
                        break;
                    }
                    if ("API3064".equals(result.ReturnCode)) {
                        view.showDismissDialog(result.Message);
                        break;
                    }
                    if (!"API3069".equals(result.ReturnCode)) break;
                    view.showErrorMessage(result.Message);
                    break;
                case 634:
                    view.onLoadFinished();
                    result = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.fbConfirmPhoneDialVerify");
                    if (result == null) break;
                    // API3131 follows the same path as API3121 in case 632: loading starts again
                    // and the share dialog opens.
                    if ("API3131".equals(result.ReturnCode)) {
                        view.onLoadStarted();
                        this.facebookHelper.callback.showShareDialog(this.facebookHelper.context, this.facebookHelper);
                        break;
                    }
                    if ("API3132".equals(result.ReturnCode)) {
                        view.showNoticeDialog(result.Message);
                        break;
                    }
                    if ("API3133".equals(result.ReturnCode)) {
                        view.openLoginRegFragment();
                        break;
                    }
                    if ("API3134".equals(result.ReturnCode)) {
                        view.showConfirmDialog(result.Message);
                        break;
                    }
                    if (!"API3139".equals(result.ReturnCode)) break;
                    // This is the last case, so no break follows.
                    view.showErrorMessage(result.Message);
            }
        }
    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
        // Loading ends for any request, but the toast shows only for one that is still pending.
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.NETWORK_ERROR), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestDataError(Request request) {
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestCustomError(Request request, Bundle bundle) {
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            // The error handler receives the request and raw bundle before the data-error toast
            // appears.
            errorHandler.handleRequestResult(request, bundle);
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), Toast.LENGTH_LONG).show();
        }
    }
}
