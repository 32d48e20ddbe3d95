package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;

/**
 * Base for fragments that keep their pull-to-refresh requests apart from other requests.
 * addRequest executes a request and records it in requestList. When a result, data error or
 * connection error arrives for a request in that list, the refresh spinner stops. A result for
 * such a request then goes to onPrimaryRequestResult; a result for a request found only in the
 * inherited requests collection goes to onSecondaryRequestResult. requestList survives recreation
 * through the saved-instance bundle.
 */
public abstract class BaseFragment2 extends BaseRequestFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cleared in onDestroyView, so every use outside setupSwipeRefresh checks it for null.
     */
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<Request> requestList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list that onSaveInstanceState wrote under the same key.
        if (savedInstanceState != null) {
            this.requestList = savedInstanceState.getParcelableArrayList("savedStatePullRequestList");
        } else {
            this.requestList = new ArrayList();
        }
    }

    @Override
    public void onDestroyView() {
        this.refreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("savedStatePullRequestList", this.requestList);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // A request in both lists counts as primary. Results for requests in neither list are
        // dropped.
        if (this.requestList.contains(request)) {
            if (this.refreshLayout != null) {
                this.refreshLayout.setRefreshing(false);
            }
            onPrimaryRequestResult(request, resultData);
        } else if (this.requests.contains(request)) {
            onSecondaryRequestResult(request, resultData);
        }
    }

    public final void addRequest(Request request) {
        // Nothing in this class removes entries, so requestList grows with each added request.
        this.requestManager.execute(request, this);
        this.requestList.add(request);
    }

    protected void setupSwipeRefresh() {
        // Needs refreshLayout assigned first; otherwise this line throws a NullPointerException.
        this.refreshLayout.setColorSchemeResources(com.torlanix.shop.s001042.R.color.bg_common_pullrefresh);
        this.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        // The base handling runs first. Errors only stop the spinner and never reach the result
        // callbacks.
        if (this.requestList.contains(request) && this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        if (this.requestList.contains(request) && this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Login screens answer only through their presenters, so by default a result does nothing.
     */
    protected void onPrimaryRequestResult(Request request, Bundle bundle) {
    }

    protected void onSecondaryRequestResult(Request request, Bundle bundle) {
    }

    /**
     * Login screens: the host activity as timing and analytics callback, set in their onAttach.
     */
    public ECouponCallback controller;

    /**
     * Login screens: replaces this step in the host's login container with the given one (the
     * host must be a SalePageView, as LoginActivity is).
     */
    public final void notifyFragmentChanged(Fragment fragment) {
        ((SalePageView) getActivity()).openFragment(fragment, null);
    }
}
