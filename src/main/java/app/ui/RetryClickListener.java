/*
 * Launches the system location source settings activity through the held StoreListFragment. The
 * fragment must still be attached when the button is pressed, because Fragment.startActivity
 * throws on a detached fragment.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private StoreListFragment loginFragment;

    RetryClickListener(StoreListFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    /**
     * Opens the system location settings whichever button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        loginFragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
