/*
 * Click handler held by a ServiceDescriptionFragment; each tap hands the fragment's current
 * activity to AppHelper.startMemberOrLogin.
 */
package app.ui;

import android.view.View;

final class ActivityOpenClickListener implements View.OnClickListener
{
    private ServiceDescriptionFragment owner;

    ActivityOpenClickListener(ServiceDescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppHelper.startMemberOrLogin(owner.getActivity());
    }
}
