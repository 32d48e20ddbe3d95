/*
 * On a dialog button click, builds a request of type 1504 with the owning activity's coupon id as
 * a string, enables memory caching on it, and hands it to the activity's handleRequest.
 */
package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

public final class CouponUseClickListener implements DialogInterface.OnClickListener {

    CouponUseClickListener(CouponLocationWizardActivity container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CouponLocationWizardActivity activity = this.owner;
        int couponId = this.owner.couponId;
        Request request = new Request(1504);
        request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(couponId));
        request.setMemoryCacheEnabled(true);
        activity.handleRequest(request);
    }

    private CouponLocationWizardActivity owner;
}
