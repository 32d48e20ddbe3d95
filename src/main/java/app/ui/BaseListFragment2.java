/*
 * Base list fragment that sends data requests through the shared ECouponRequestManager and keeps
 * each one in pendingRequests until an error callback removes it. handleRequest starts a request
 * and records it. onResume reattaches this fragment as listener for the recorded requests, and
 * onPause detaches it while any remain. The list survives recreation through the saved-state
 * bundle. Error callbacks act only on requests still in the list and show a network or data error
 * dialog for them.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public abstract class BaseListFragment2 extends BaseToolbarListFragment implements RequestCallback, RequestManager.RequestListener {
    private ECouponRequestManager requestManager;
    public View emptyView;
    public ArrayList<Request> pendingRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestManager = ECouponRequestManager.getInstance(getActivity());

        if (null != savedInstanceState) {
            // Restores the requests that were in flight when state was saved, so onResume can
            // reattach to them.
            this.pendingRequests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            this.pendingRequests = new ArrayList<>();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emptyView = view.findViewById(R.id.empty_view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattaching lets results for requests started before a pause reach this fragment again;
        // it relies on onCreate having set pendingRequests.
        requestManager.reattach(this, this.pendingRequests);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is removed only while requests are outstanding; with an empty list nothing
        // changes.
        if (!this.pendingRequests.isEmpty()) {
            requestManager.removeRequestListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("savedStateRequestList", this.pendingRequests);
    }

    @Override
    public void onStop() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (this.emptyView != null) {
            this.emptyView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // The contains check ignores requests that were never added here or were already removed,
        // so those show no dialog.
        if (this.pendingRequests.contains(request)) {
          this.pendingRequests.remove(request);
    	  UiHelper.showNetworkError(getActivity());
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (this.pendingRequests.contains(request)) {
          this.pendingRequests.remove(request);
    	  UiHelper.showDataError(getActivity());
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (this.pendingRequests.contains(request)) {
          this.pendingRequests.remove(request);
    	  CancelAwareContinuation.logRequestFailure(request, resultData);
    	  UiHelper.showDataError(getActivity());
        }
    }

    @Override
    public void handleRequest(Request request) {
        // The request is recorded after execution starts; the error callbacks and onPause depend
        // on this record.
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }
}
