/*
 * Long-press handler for the version menu icon that sets the fragment's flag and then runs its
 * menu handler to show device info.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

final class VersionLongClickListener implements View.OnLongClickListener {

    private NotifyFragment fragment;
    private MenuItem versionItem;

    VersionLongClickListener(NotifyFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.versionItem = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A long press on the version icon opens the device info dialog.
        fragment.deviceInfoRequested = true;
        // The flag must be set first, because this call clears it and shows nothing if it is
        // unset.
        this.fragment.onOptionsItemSelected(this.versionItem);
        fragment.getActivity();
        return true;
    }
}
