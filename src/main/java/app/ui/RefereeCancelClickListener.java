/*
 * Dialog listener that dismisses the dialog and rebuilds the fragment's list adapter from its
 * current employees, so the list is redrawn.
 */
package app.ui;

import android.content.DialogInterface;

final class RefereeCancelClickListener implements DialogInterface.OnClickListener {
    private RefereeSpecifyFragment fragment;

    RefereeCancelClickListener(RefereeSpecifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // A new adapter is built from fragment.employees, which still holds the prompt row added
        // when the list loaded.
        this.fragment.adapter = new RefereeEmployeeAdapter(this.fragment.getActivity(), this.fragment.employees);
        this.fragment.setListAdapter(this.fragment.adapter);
    }
}
