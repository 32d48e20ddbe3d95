/*
 * Opens the forget-password page from the legacy login button, using the host fragment's current
 * activity.
 */
package app.ui;

import android.view.View;

final class OpenActivityClickListener implements View.OnClickListener {

    private LoginFragment fragment;

    OpenActivityClickListener(LoginFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.startClassPage(this.fragment.getActivity(), ForgetPasswordPage.class);
    }
}
