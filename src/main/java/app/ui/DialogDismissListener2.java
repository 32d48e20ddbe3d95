/*
 * Dismisses the clicked dialog, then has the phone-verify fragment replace its content with a
 * fresh LoginRegFragment, doing the same whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    private PhoneVerifyFragment fragment;

    DialogDismissListener2(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
        this.fragment.notifyFragmentChanged(LoginRegFragment.newInstance());
    }
}
