/*
 * Dialog button listener that finishes the activity held by the given ActivityHelper, so that
 * helper must have been built with an activity.
 */
package app.ui;

import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    private ActivityHelper owner;

    public FinishActivityListener(ActivityHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.owner.activity.finish();
    }
}
