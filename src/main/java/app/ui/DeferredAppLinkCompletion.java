/*
 * Receives the result of a deferred app-link fetch. When a target URI arrived, it stores it on the
 * welcome activity's data helper. In every case it then marks the fetch as finished and posts
 * AppLinkFetchedRunnable to the UI thread.
 */
package app.ui;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

public final class DeferredAppLinkCompletion implements AppLinkData.CompletionHandler {

    final WelcomePageActivity activity;

    public DeferredAppLinkCompletion(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if ((appLinkData != null) && (appLinkData.getTargetUri() != null)) {
            WelcomePageActivity
                    .getDataHelper(activity).targetUri = appLinkData.getTargetUri();
            new StringBuilder().append("targetUri ")
                    .append(appLinkData.getTargetUri());
        }

        // The flag is set even when no link data came back, so a null result still counts as a
        // finished fetch.
        WelcomePageActivity.setLinkFetched(activity, true);
        activity.runOnUiThread(new AppLinkFetchedRunnable(this));
    }
}
