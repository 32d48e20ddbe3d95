/*
 * Decides where the welcome screen goes and then finishes it. A notification extra leads to the
 * target class, with MainActivity placed beneath it when a referral extra is also present. A
 * deferred app-link URI leads to MainActivity carrying that URI. Otherwise MainActivity opens with
 * the welcome intent's extras and data.
 */
package app.ui;

import android.content.Intent;

import com.torlanix.MainActivity;
import com.torlanix.WelcomePageActivity;

public final class WelcomeRedirectRunnable implements Runnable {
    private WelcomePageActivity activity;

    public WelcomeRedirectRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (WelcomePageActivity.hasNotificationExtra(activity)) {
            if (WelcomePageActivity.hasReferralExtra(activity)) {
                // startActivities builds a two-entry back stack, so leaving the target activity
                // returns to MainActivity.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(activity, MainActivity.class);
                intents[1] = new Intent(activity,
                        WelcomePageActivity.getTargetClass(activity));
                // The welcome intent's extras go to the target so it can read the notification
                // data.
                intents[1].putExtras(this.activity.getIntent());
                this.activity.startActivities(intents);
                this.activity.finish();
            } else {
                Intent intent = new Intent(activity, WelcomePageActivity.
                        getTargetClass(activity));
                intent.putExtras(this.activity.getIntent());
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        } else if (WelcomePageActivity.getDataHelper
                (activity).targetUri != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setData(WelcomePageActivity.getDataHelper
                    (activity).targetUri);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            // The fallback forwards both the extras and the launch data URI unchanged to
            // MainActivity.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtras(this.activity.getIntent());
            intent.setData(this.activity.getIntent().getData());
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
