/*
 * Base activity that runs server requests through the shared ECouponRequestManager and tracks
 * which ones are still pending, so they survive a pause or a recreation. handleRequest starts a
 * request and records it. The three error callbacks act only on recorded requests: they drop them
 * and show a network or data error. The pending list is saved in the instance state and restored
 * in onCreate. onResume hands the list to reattach, and onPause detaches the listener while
 * anything is pending.
 */
package app.ui;

import android.os.Bundle;
import android.view.Window;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public abstract class BaseRequestActivity extends BaseToolbarActivity implements RequestCallback, RequestManager.RequestListener {
    /**
     * Pending requests added by handleRequest. It is created in onCreate and used unguarded by
     * onPause and onResume, so it must not be left null; the error callbacks ignore any request
     * missing from it.
     */
    public ArrayList<Request> requests;
    private ECouponRequestManager requestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set up, so this comes before
        // super.onCreate, which may build the toolbar layout.
        this.supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        this.requestManager = ECouponRequestManager.getInstance(this);

        if (savedInstanceState != null) {
            // Restores the list written under the same key in onSaveInstanceState, so requests
            // started before recreation can be reattached in onResume.
            this.requests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            this.requests = new ArrayList<>();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is detached only when something is pending; callbacks that arrive while
        // paused are then picked up again by reattach in onResume.
        if (!this.requests.isEmpty()) {
            this.requestManager.removeRequestListener(this);
        }

        this.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so requests started before a pause or
        // recreation report back to this activity again.
        this.requestManager.reattach(this, this.requests);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the list is part of the state the framework saves.
        outState.putParcelableArrayList("savedStateRequestList", this.requests);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // The contains check ignores callbacks for requests this activity did not start or has
        // already handled, so an error is shown at most once per request.
        if (this.requests.contains(request)) {
            this.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            this.requests.remove(request);
            UiHelper.showNetworkError(this);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (this.requests.contains(request)) {
            this.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            this.requests.remove(request);
            UiHelper.showDataError(this);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (this.requests.contains(request)) {
            this.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
            this.requests.remove(request);
            CancelAwareContinuation.logRequestFailure(request, resultData);
            UiHelper.showDataError(this);
        }
    }

    @Override
    public void handleRequest(Request request) {
        // The spinner is shown before the request starts; each error callback hides it again.
        this.setSupportProgressBarIndeterminateVisibility(Boolean.TRUE);
        this.requestManager.execute(request, this);
        // Added after execute, but on the same thread, so the request is already tracked by the
        // time any callback for it runs.
        this.requests.add(request);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop also stops the network monitor obtained from the application context.
        NetworkMonitor.getInstance(this.getApplicationContext(), true).stop();
    }

    @Override
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The zoom-out transition replaces the default exit animation; it is applied right after
        // super starts finishing the activity.
        this.overridePendingTransition(R.anim.none_anim, R.anim.zoom_out);
    }
}
