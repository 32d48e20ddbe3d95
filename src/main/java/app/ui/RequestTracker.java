/*
 * Runs requests through the shared ECouponRequestManager for an activity, and keeps a list of the
 * requests it started. Callbacks that the manager delivers for any other request are ignored.
 * handleRequest starts a request and records it, and each finish or error callback first checks
 * for the request in that list and removes it. Among finished requests, only type 201 has an
 * effect: it posts an AppIconHandleEvent telling whether any layout template data came back.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.event.AppIconHandleEvent;

import java.util.ArrayList;

import app.ui.EventBus;

public final class RequestTracker implements RequestCallback, RequestManager.RequestListener {
  ECouponRequestManager requestManager;
  private ArrayList<Request> pendingRequests;

  @Override
  public final void handleRequest(Request request) {
    this.requestManager.execute(request, this);
    // The request is recorded after it is handed to the manager. Later matching uses contains, so
    // an equal request counts as the same one.
    this.pendingRequests.add(request);
  }

  public RequestTracker(FragmentActivity activity) {
    this.requestManager = ECouponRequestManager.getInstance(activity);
    this.pendingRequests = new ArrayList<Request>();
  }

  @Override
  public final void onRequestFinished(Request request, Bundle bundle) {
    // Results for requests this tracker did not start, or has already handled, stop here.
    if (!this.pendingRequests.contains(request)) {
      return;
    }
    this.pendingRequests.remove(request);

    switch (request.getRequestType()) {
      case 201:
        ArrayList<LayoutTemplateData> templateDataList = bundle.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
        // Posts true when at least one template came back, and false for a null or empty list.
        if (templateDataList != null && templateDataList.size() > 0) {
          EventBus.getDefault().post(new AppIconHandleEvent(true));
        } else {
          EventBus.getDefault().post(new AppIconHandleEvent(false));
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onRequestConnectionError(Request request, int httpCode) {
    if (this.pendingRequests.contains(request)) {
      this.pendingRequests.remove(request);
    }
  }

  @Override
  public final void onRequestDataError(Request request) {
    if (this.pendingRequests.contains(request)) {
      this.pendingRequests.remove(request);
    }
  }

  @Override
  public final void onRequestCustomError(Request request, Bundle errorData) {
    if (this.pendingRequests.contains(request)) {
      this.pendingRequests.remove(request);
      // Only custom errors are logged; connection and data errors are simply dropped from the
      // list.
      CancelAwareContinuation.logRequestFailure(request, errorData);
    }
  }
}
