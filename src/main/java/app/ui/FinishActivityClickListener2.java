/*
 * Dialog button handler that closes the activity hosting the given referee fragment, whichever
 * button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishActivityClickListener2 implements DialogInterface.OnClickListener {
    private RefereeSpecifyFragment fragment;
    FinishActivityClickListener2(RefereeSpecifyFragment targetFragment) {
        this.fragment = targetFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity().finish();
    }
}
