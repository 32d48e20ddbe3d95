/*
 * Loading callback for ECouponActivity that turns the activity's launch intent into a sticky
 * EventBus event and then closes the activity. The e-coupon result action parses the JSON extra
 * into a result event. The login action posts a login event that asks for an access token. Any
 * other action, or none, posts nothing.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.event.ECouponActivityResultStickyEvent;
import com.torlanix.event.LoginStickyEvent;

public class IntentEventHandler implements ErrorDialogFragment.LoadingCallback {
    
    private ECouponActivity activity;

    public IntentEventHandler(){
        
    }

    IntentEventHandler(ECouponActivity activity){

        this.activity = activity;
    }

    @Override
    public final void onLoadFinish() {

        // Get result
        String jsonStr = activity.getIntent().getStringExtra(ECouponActivity.EXTRA_RESULT_JSON);

        String action = activity.getIntent().getAction();
        Object event = null;

        if (action != null) {

            if (action.equals(ECouponActivity.ACTION_ECOUPON_RESULT)) {

                event = AppConfig.gson.fromJson(jsonStr, ECouponActivityResultStickyEvent.class);

            } else if (action.equals(ECouponActivity.ACTION_LOGIN)) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle.should.accesstoken", true);
                event = new LoginStickyEvent(bundle);

            }

            if (event != null) {
                // Posting it sticky keeps the event, so subscribers that register after this
                // activity finishes still receive it.
                EventBus.getDefault().postSticky(event);
            }
        }

        // Always finishes the activity
        activity.finish();
    }

    /**
     * Start, finish and cancel all close the activity; retry does nothing.
     */
    @Override
    public final void onLoadStart() {

        activity.finish();

    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onCancelled() {

        activity.finish();
    }
}
