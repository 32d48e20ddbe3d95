/*
 * Asks for the phone-dial verify status and turns the returned code into call-button state on an
 * input view. Both onResult and onRequest send a request through the shared request manager and
 * record it in pendingRequests. Every callback acts only on a request still in that list and
 * removes it first, so each answer is handled once and answers to requests this instance never
 * sent are ignored. Connection and data errors end loading and show a long toast. Custom errors
 * also pass the request and bundle to the error handler.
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

public final class PhoneVerifyPresenter implements StringCallback, RequestListener, RequestManager.RequestListener {
    private InputView view;
    private Context context;
    private ECouponRequestManager requestManager;

    /**
     * Requests sent and not yet answered. Each callback checks this list and removes its request
     * before acting.
     */
    private ArrayList<Request> pendingRequests;
    private SalePageView errorHandler;

    public PhoneVerifyPresenter(FragmentActivity activity, PhoneVerifyFragment presenter, SalePageView presenter1) {
        this.context = activity;
        this.view = presenter;
        this.requestManager = ECouponRequestManager.getInstance(activity);
        this.pendingRequests = new ArrayList<Request>();
        this.errorHandler = presenter1;
    }

    @Override
    public final void onResult(String verifyType) {
        // Type 623 is the value onRequestFinished switches on to read the verify status from the
        // bundle.
        Request request = new Request(623);
        request.setMemoryCacheEnabled(true);
        request.put("verifyType", verifyType);
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            switch (request.getRequestType()) {
                case 623: {
                    // Loading ends before the result is read, so the view leaves its loading state
                    // even when the bundle has no return code.
                    view.onLoadFinished();
                    LoginReturnCode loginReturnCode = (LoginReturnCode) bundle.getParcelable("com.torlanix.extra.newloginbase.getPhoneDialVerifyStatus");
                    if (loginReturnCode == null) break;
                    // API3041 enables the call button with the returned Data. API3042 disables it.
                    // API3049 disables it and shows the message. Any other code leaves the view as
                    // it is.
                    if ("API3041".equals(loginReturnCode.ReturnCode)) {
                        view.enableCallButton(loginReturnCode.Data);
                        break;
                    }
                    if ("API3042".equals(loginReturnCode.ReturnCode)) {
                        view.disableCallButton();
                        break;
                    }
                    if (!"API3049".equals(loginReturnCode.ReturnCode)) break;
                    view.disableCallButton();
                    view.showErrorMessage(loginReturnCode.Message);
                    break;
                }
            }
        }
    }

    @Override
    public final void onRequest(Request request) {
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
        // Loading ends even for a request that is not pending. The toast only shows for a pending
        // one, and the 1 given to makeText is the long duration.
        view.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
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
            errorHandler.handleRequestResult(request, bundle);
            Toast.makeText(context.getApplicationContext(), this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), 1).show();
        }
    }
}
