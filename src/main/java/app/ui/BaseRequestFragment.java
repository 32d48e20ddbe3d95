package app.ui;

import android.os.Bundle;
import android.view.Menu;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Fragment counterpart of BaseRequestActivity: same request tracking, with no progress indicator.
 */
public abstract class BaseRequestFragment extends BaseToolbarFragment implements RequestCallback, RequestManager.RequestListener {
    public ECouponRequestManager requestManager;
    public ArrayList<Request> requests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity as context, so this must run after the fragment is attached.
        this.requestManager = ECouponRequestManager.getInstance(this.getActivity());

        // Restores pending requests across recreation so earlier replies still match.
        if (savedInstanceState != null) {
            this.requests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            this.requests = new ArrayList<>();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches from the manager on pause only when requests are pending.
        if (!this.requests.isEmpty()) {
            this.requestManager.removeRequestListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("savedStateRequestList", this.requests);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // Error handlers act only on tracked requests, remove them, and show one message each.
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
        this.requestManager.execute(request, this);
        this.requests.add(request);
    }

    @Override
    public ToolbarMenuActions wrapMenu(Menu menu) {
        // Wraps the toolbar menu so subclasses can hide the cart and search items.
        return new CartSearchMenu(menu);
    }

    /**
     * Detaches this fragment from one request only; the request stays in the tracked list.
     */
    public final void removeRequest(Request request) {
        this.requestManager.removeRequestListener(this, request);
    }
}
