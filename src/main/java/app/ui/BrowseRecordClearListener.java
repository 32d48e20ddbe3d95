/*
 * Dialog button handler that wipes the stored browse record and empties the owning fragment's
 * history list, then shows its empty-state image. It reaches the fragment, the adapter and the
 * image through the owner listener it is built with.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

final class BrowseRecordClearListener implements DialogInterface.OnClickListener {

    private HistoryClearClickListener owner;

    BrowseRecordClearListener(HistoryClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = owner.fragment.getActivity().getSharedPreferences("com.torlanix.shared.preference",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        // The record is overwritten with an empty string rather than removed, and commit() writes
        // synchronously before the list is cleared.
        editor.putString("com.torlanix.browse.record", "").commit();
        // Clearing the items alone leaves stale rows on screen until notifyDataSetChanged runs.
        owner.fragment.adapter.items.clear();
        owner.fragment.adapter.notifyDataSetChanged();
        owner.fragment.emptyImage.setVisibility(View.VISIBLE);
    }
}
