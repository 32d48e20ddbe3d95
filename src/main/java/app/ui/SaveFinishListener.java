/*
 * Dialog button handler that finishes the activity hosting the given fragment when any dialog
 * button is clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class SaveFinishListener implements DialogInterface.OnClickListener {
    private MemberSettingFragment fragment;

    SaveFinishListener(MemberSettingFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface pDialog, int pWhich) {
        fragment.getActivity().finish();
    }
}
