/*
 * Dialog button handler that starts the main activity from the registering fragment's activity,
 * whichever button was pressed.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogGotoActivityListener implements DialogInterface.OnClickListener {
    private UserRegisterFragment fragment;

    DialogGotoActivityListener(UserRegisterFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getActivity returns null once the fragment is detached, so the click must arrive while
        // the fragment is still attached.
        AppHelper.startMainActivity((Context) fragment.getActivity());
    }
}
