/*
 * Dialog button handler that, whichever button is pressed, performs a back press on the activity
 * hosting the given controller.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogBackClickListener implements DialogInterface.OnClickListener {

    private ActionController fragment;

    DialogBackClickListener(ActionController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().onBackPressed();
    }
}
