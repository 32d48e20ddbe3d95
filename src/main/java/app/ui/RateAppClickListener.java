/*
 * Dialog button handler that opens the app-store details page for this app's own package, found
 * through the host activity of the owning CardSubmitClickListener.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 來評價App監聽
 */
final class RateAppClickListener implements DialogInterface.OnClickListener {

    private CardSubmitClickListener owner;

    RateAppClickListener(CardSubmitClickListener assistant) {
        owner = assistant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name comes from owner.host.activity, so that chain must be set before the
        // dialog button is pressed.
        Uri uri = Uri.parse("market://details?id=" + owner.host.activity
                .getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when nothing handles the market scheme;
        // catching it turns the tap into a no-op instead of a crash.
        try {
            owner.host.activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No market app installed
        }
    }
}
