package app.ui;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

public final class ECouponRequestManager extends RequestManager {
    private static ECouponRequestManager instance;

    /**
     * Synchronized lazy singleton; only the first call's context builds it, and later contexts are
     * ignored.
     */
    public static synchronized ECouponRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ECouponRequestManager(context);
        }
        return instance;
    }

    private ECouponRequestManager(Context context) {
        // Requests from this manager are run by ShopRequestService.
        super(context, ShopRequestService.class);
    }
}
