package app.ui;

import com.torlanix.WelcomePageActivity;

/**
 * Runs on the main thread once the deferred app link has been fetched, and lets the welcome page
 * go on if GCM and the CDN are ready too.
 */
final class AppLinkFetchedRunnable implements Runnable {
    private DeferredAppLinkCompletion owner;

    AppLinkFetchedRunnable(DeferredAppLinkCompletion owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WelcomePageActivity.proceedIfReady(owner.activity);
    }
}
