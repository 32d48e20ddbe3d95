/*
 * Loads the VIP page data and tells the sale page view when all of it has arrived. onRequest runs
 * each request on the shared e-coupon request manager and records it as pending, and results for
 * requests not pending are dropped. Three flags, set by the handlers for request types 605, 7000
 * and 802, gate onAllDataLoaded, and a finished 605 request also starts a shop detail request.
 * Every error ends progress and, for a request still pending, shows a toast.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePageList;

import java.util.ArrayList;

public final class VipDataLoader implements RequestManager.RequestListener, RequestListener {

    private ECouponRequestManager requestManager;
    /**
     * Requests issued by this loader and not yet answered; the success and error handlers check
     * membership and remove the request, so each result is handled once.
     */
    private ArrayList<Request> pendingRequests;
    private VipMemberDataRoot vipMemberData;
    /**
     * Completion flags, all three of which must be true for onAllDataLoaded; they are only ever
     * set to true.
     */
    private boolean isTraceListLoaded;
    private boolean isMerged;
    private boolean isMemberDataSaved;
    public SalePageView callback;
    private MvpView progressController;

    public Context context;

    public VipDataLoader(Context context, SalePageView callback, MvpView progressController) {
        this.context = context;
        requestManager = ECouponRequestManager.getInstance(context);
        pendingRequests = new ArrayList<>();
        this.callback = callback;
        this.progressController = progressController;
    }

    @Override
    public final void onRequest(Request request) {
        // Recording the request is what lets onRequestFinished and the error handlers accept its
        // result.
        requestManager.execute(request, this);
        pendingRequests.add(request);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this loader did not issue, or has already handled, are ignored.
        if (!pendingRequests.contains(request)) {
            return;
        }

        pendingRequests.remove(request);
        Request shopDetailRequest;
        switch (request.getRequestType()) {
            // Marks the merge as done and chains a shop detail request, tracked as pending like
            // the others so its result or error is accepted; completion is checked right away as
            // well.
            case 605:
                isMerged = true;
                shopDetailRequest = AppHelper.buildShopDetailRequest();
                requestManager.execute(shopDetailRequest, this);
                pendingRequests.add(shopDetailRequest);
                if (isAllDataLoaded()) {
                    callback.onAllDataLoaded();
                }
                break;
            case 7000:
                // The VIP parcel must be present. A return code other than API0001 shows a data-error
                // toast and ends progress; the data is not shown and its flag stays false.
                vipMemberData = (VipMemberDataRoot) resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");
                if (!vipMemberData.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {

                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(CategoryLayoutSwitcher.DATA_ERROR), Toast.LENGTH_SHORT).show();
                    progressController.onLoadFinished();
                    break;
                }
                callback.showVipData(vipMemberData);
                isMemberDataSaved = true;
                if (isAllDataLoaded()) {
                    callback.onAllDataLoaded();
                }
                break;
            case 802:
                // The trace list may be absent; the flag is set anyway, so a missing list does not
                // hold back completion.
                TraceSalePageList traceSalePage = resultData.getParcelable("com.torlanix.extra.traceSalePageList");
                if (traceSalePage != null) {
                    callback.showTraceList(traceSalePage.data);
                }

                isTraceListLoaded = true;
                if (isAllDataLoaded()) {
                    callback.onAllDataLoaded();
                }
                break;
        }
    }

    /**
     * Returns whether the merge, the VIP member data and the trace list have all been received.
     */
    private boolean isAllDataLoaded() {
        String state = "mIsSaveMemberData : " + isMemberDataSaved
                + "\n" + "mIsTraceListAvailable: " + isTraceListLoaded
                + "\n" + "mIsMerge: " + isMerged
                + "\n" + "mIsSaveMemberData: " + isMemberDataSaved;
        // debug trace; the result is not used
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            state.equals("");
        }
        return isTraceListLoaded && isMerged && isMemberDataSaved;
    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            " ---> onRequestConnectionError".equals("");
        }
        // Progress ends for any connection error, even for a request that is not pending, but the
        // toast appears only for a pending one, which is removed so later results for it are
        // ignored.
        progressController.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(CategoryLayoutSwitcher.NETWORK_ERROR),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestDataError(Request request) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            " ---> onRequestDataError".equals("");
        }
        progressController.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(CategoryLayoutSwitcher.DATA_ERROR),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestCustomError(Request request, Bundle resultData) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            " ---> onRequestCustomError".equals("");
        }
        progressController.onLoadFinished();
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            // A custom error also passes the request and its result bundle to the view before the
            // data-error toast is shown.
            callback.handleRequestResult(request, resultData);
            Toast.makeText(context.getApplicationContext(), context.getText(CategoryLayoutSwitcher.DATA_ERROR),
                    Toast.LENGTH_LONG).show();
        }
    }
}
