/*
 * Dialog button handler that saves the chosen referee's location name, plus the name when present,
 * to the referee preferences. It then finishes the activity and opens the main screen as a new
 * task.
 */
package app.ui;

import android.content.DialogInterface;

final class SaveRefereeClickListener implements DialogInterface.OnClickListener {
    private RefereeSpecifyFragment fragment;
    SaveRefereeClickListener(RefereeSpecifyFragment targetFragment) {
        this.fragment = targetFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.refereePrefs.preferences.edit().putString("newrefereeStore", fragment.refereeInsert.getDatum().LocationName).commit();
        if (this.fragment.refereeInsert.getDatum().Name != null) {
            this.fragment.refereePrefs.preferences.edit().putString("newrefereeName", fragment.refereeInsert.getDatum().Name).commit();
        }

        // The activity is finished first, yet startMainActivityNewTask still uses it as its
        // context.
        this.fragment.getActivity().finish();
        AppHelper.startMainActivityNewTask(fragment.getActivity());
    }
}
