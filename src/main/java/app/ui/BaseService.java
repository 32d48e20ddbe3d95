/*
 * Service version of the request-tracking base. enqueueRequest runs a request through
 * ECouponRequestManager with this service as listener and records it, and each error callback
 * removes a recorded request and shows an error. Unlike the fragment base, a custom error shows
 * the network error rather than the data error.
 */
package app.ui;

import android.app.Service;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

public abstract class BaseService extends Service implements RequestManager.RequestListener {
	private ECouponRequestManager requestManager;
	public ArrayList<Request> pendingRequests;
	
	public BaseService(){
		super();
		// The list is created in the constructor, so it already exists before any request is
		// queued.
		this.pendingRequests = new ArrayList<Request>();
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
        // The manager is only looked up here, so enqueueRequest needs onCreate to have run first.
        this.requestManager = ECouponRequestManager.getInstance(this);
	}
	
    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        if (this.pendingRequests.contains(request)) {
          this.pendingRequests.remove(request);
          UiHelper.showNetworkError(this);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (this.pendingRequests.contains(request)) {
          this.pendingRequests.remove(request);
          UiHelper.showDataError(this);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (this.pendingRequests.contains(request)) {
          this.pendingRequests.remove(request);
          CancelAwareContinuation.logRequestFailure(request, resultData);
          UiHelper.showNetworkError(this);
        }
    }

    public final void enqueueRequest(Request request) {
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }
}
