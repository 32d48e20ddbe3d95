/*
 * Dialog button listener that finishes the activity hosting the given member setting fragment,
 * whichever button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class MemberzoneDialogClickListener implements DialogInterface.OnClickListener {
    private MemberzoneSettingFragment fragment;

    MemberzoneDialogClickListener(MemberzoneSettingFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        this.fragment.getActivity().finish();
    }
}
