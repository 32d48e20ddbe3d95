package app.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then calls LoginPresenter.access$4600 on the presenter.
 */
final class RetryListener implements DialogInterface.OnClickListener {

    private LoginPresenter fragment;
    RetryListener(LoginPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginPresenter.access$4600(this.fragment);
    }
}
