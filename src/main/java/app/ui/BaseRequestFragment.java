/*
 * Runs server requests for a fragment through the shared ECouponRequestManager and keeps two
 * request lists that are saved under separate keys and restored in onCreate. requests is filled by
 * handleRequest and trimmed by the error callbacks. requestList is only read and trimmed here, so
 * a subclass must add its refresh requests to it for the spinner to stop. Subclasses put result
 * handling in onRequestResult and pull handling in onRefresh. Both default to doing nothing.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Fragment counterpart of BaseRequestActivity: same request tracking, with no progress indicator.
 *
 * Tracks pull-to-refresh requests so the spinner stops only for them; every finished request still
 * reaches onRequestResult.
 */
public abstract class BaseRequestFragment extends BaseToolbarFragment implements RequestCallback, RequestManager.RequestListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shared manager looked up in onCreate from the host activity; onPause, onResume,
     * handleRequest and removeRequest all rely on it being set.
     */
    public ECouponRequestManager requestManager;
    /**
     * Requests started by handleRequest; only requests in this list trigger an error message.
     */
    public ArrayList<Request> requests;
    /**
     * Swipe layout whose spinner onRequestFinished stops. It may stay null, and it is cleared in
     * onDestroyView.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Pull-to-refresh requests. A finished request found here is removed, and the spinner is
     * stopped.
     */
    public ArrayList<Request> requestList;

    protected void onRequestResult(Request request, Bundle bundle) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity, so the fragment must already be attached when onCreate runs.
        this.requestManager = ECouponRequestManager.getInstance(this.getActivity());

        if (savedInstanceState != null) {
            // Both lists come back from the keys written in onSaveInstanceState; without saved
            // state each starts empty.
            this.requests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            this.requests = new ArrayList<>();
        }
        if (savedInstanceState != null) {
            this.requestList = savedInstanceState.getParcelableArrayList("savedStatePullRequestList");
        } else {
            this.requestList = new ArrayList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches only while requests are pending; onResume reattaches the same list.
        if (!this.requests.isEmpty()) {
            this.requestManager.removeRequestListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reattaches pending requests, so results that arrived while paused are still
        // delivered.
        this.requestManager.reattach(this, this.requests);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both lists are saved so that pending and pull requests outlive recreation; onCreate
        // reads them back from these keys.
        outState.putParcelableArrayList("savedStateRequestList", this.requests);
        outState.putParcelableArrayList("savedStatePullRequestList", this.requestList);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that a request finishing after the view is gone skips
        // setRefreshing instead of touching a destroyed layout.
        this.refreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestFinished(Request request, Bundle savedState) {
        // The spinner is stopped only for pull requests; other finished requests leave it alone.
        if (this.requestList.contains(request)) {
            this.requestList.remove(request);
            if (this.refreshLayout != null) {
                this.refreshLayout.setRefreshing(false);
            }
        }
        // Called for every finished request, tracked or not, so subclasses must check for
        // themselves which request the result belongs to.
        onRequestResult(request, savedState);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // Requests not in the list are ignored; the error is shown once, and the request is
        // dropped.
        if (this.requests.contains(request)) {
            this.requests.remove(request);
            UiHelper.showNetworkError(this.getActivity());
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (this.requests.contains(request)) {
            this.requests.remove(request);
            UiHelper.showDataError(this.getActivity());
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (this.requests.contains(request)) {
            this.requests.remove(request);
            CancelAwareContinuation.logRequestFailure(request, resultData);
            UiHelper.showDataError(this.getActivity());
        }
    }

    @Override
    public void handleRequest(Request request) {
        // Tracked only in requests, not in requestList; a refresh request must be added to
        // requestList separately.
        this.requestManager.execute(request, this);
        this.requests.add(request);
    }

    @Override
    public ToolbarMenuActions wrapMenu(Menu menu) {
        // Every subclass gets the cart and search menu wrapper unless it overrides this.
        return new CartSearchMenu(menu);
    }

    public final void removeRequest(Request request) {
        // Detaches the listener for this one request only; neither list is changed, so the request
        // stays in requests.
        this.requestManager.removeRequestListener(this, request);
    }
}
