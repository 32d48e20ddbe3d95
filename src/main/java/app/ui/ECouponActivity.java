package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Screen without a layout that the e-coupon list starts to log in to Facebook, or to hand a result
 * back to the list as a sticky event. IntentEventHandler posts the event and finishes it.
 */
public class ECouponActivity extends FragmentActivity {
    public static final String ACTION_LOGIN = "com.torlanix.ecoupon.action.LOGIN";
    public static final String ACTION_ECOUPON_RESULT = "com.torlanix.ecoupon.action.ECOUPON_RESULT";
    public static final String EXTRA_RESULT_JSON = "com.torlanix.ecoupon.extra.RESULT_JSON";

    private FacebookLoginHelper loginHelper;
    private IntentEventHandler resultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginHelper = new FacebookLoginHelper();
        this.resultHandler = new IntentEventHandler(this);
        // A recreated activity is already waiting for the login result.
        if (savedInstanceState != null) {
            return;
        }
        // Login starts only without a Facebook session. Otherwise, and for a result, the handler
        // posts the sticky event at once and finishes.
        if (ACTION_LOGIN.equals(getIntent().getAction()) && !FacebookLoginHelper.isLoggedIn()) {
            FacebookLoginHelper.logInFromActivity(this);
        } else {
            this.resultHandler.onLoadFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback manager finishes the Facebook login (token and profile).
        this.loginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FacebookLoginHelper.getLoginRequestCode()) {
            if (resultCode == RESULT_OK && FacebookLoginHelper.isLoggedIn()) {
                this.resultHandler.onLoadFinish();
            } else {
                this.resultHandler.onCancelled();
            }
        }
    }
}
