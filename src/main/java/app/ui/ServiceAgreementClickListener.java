/*
 * Click listener for the service agreement link: it logs a login_reg button event with a fixed
 * label through the fragment's controller, then calls the host's onRefresh.
 */
package app.ui;

import android.view.View;

final class ServiceAgreementClickListener implements View.OnClickListener
{
    private LoginRegFragment fragment;

    ServiceAgreementClickListener(LoginRegFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        fragment.controller.sendEvent("login_reg", "btn_press", "服務條款");
        fragment.eventController.onRefresh();
    }
}
