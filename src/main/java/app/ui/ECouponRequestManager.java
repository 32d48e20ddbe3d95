/*
 * Keeps a single process-wide DataDroid RequestManager that sends requests to ShopRequestService.
 * It also re-binds a listener to its pending requests, for example after the screen resumes.
 */
package app.ui;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.List;

public final class ECouponRequestManager extends RequestManager {
    private static ECouponRequestManager instance;

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized ECouponRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ECouponRequestManager(context);
        }
        return instance;
    }

    private ECouponRequestManager(Context context) {
        super(context, ShopRequestService.class);
    }

    /**
     * On resume: the listener gets its pending requests back; one that ended meanwhile reports from
     * the cache and leaves the list.
     */
    public final void reattach(RequestListener listener, List<Request> requests) {
        // Iterates over a copy because finished requests are removed from the caller's list inside
        // the loop.
        for (Request request : new ArrayList<>(requests)) {
            if (isRequestInProgress(request)) {
                addRequestListener(listener, request);
            } else {
                callListenerWithCachedData(listener, request);
                requests.remove(request);
            }
        }
    }
}
