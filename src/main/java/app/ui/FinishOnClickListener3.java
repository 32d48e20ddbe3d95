package app.ui;

import android.content.DialogInterface;

/**
 * Listener for dialog onClick action that finishes the activity held by an {@link ActivityHelper}.
 */
public final class FinishOnClickListener3 implements DialogInterface.OnClickListener {

    private ActivityHelper owner;

    public FinishOnClickListener3(ActivityHelper activityHelper) {
        this.owner = activityHelper;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Any button finishes the activity, and the button index is ignored.
        this.owner.activity.finish();
    }

}
