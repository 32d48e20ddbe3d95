/*
 * Dialog listener that saves the referee location, and the name if one is present, to preferences,
 * then replaces the current activity with the main activity.
 */
package app.ui;

import android.content.DialogInterface;

final class RefereeSaveClickListener implements DialogInterface.OnClickListener {
    private RefereeFragment owner;

    RefereeSaveClickListener(RefereeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the values are stored before the activity finishes.
        owner.preferences.preferences.edit().putString("newrefereeStore", this.owner.refereeInsert.getDatum().LocationName).commit();

        if (this.owner.refereeInsert.getDatum().Name != null) {
            owner.preferences.preferences.edit().putString("newrefereeName", this.owner.refereeInsert.getDatum().Name).commit();
        }

        // finish only schedules closing, so the activity can still be used as the context to start
        // the main activity in a new task.
        this.owner.getActivity().finish();
        AppHelper.startMainActivityNewTask(this.owner.getActivity());
    }
}
