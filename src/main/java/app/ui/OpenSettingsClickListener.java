/*
 * Click handler that starts the main activity from the owning fragment's activity through
 * AppHelper.startMainActivity; the clicked view is ignored.
 */
package app.ui;

import android.content.Context;
import android.view.View;

final class OpenSettingsClickListener
implements View.OnClickListener {
    private LocationWizardPairFragment owner;

    OpenSettingsClickListener(LocationWizardPairFragment locationWizardPairFragment) {
        this.owner = locationWizardPairFragment;
    }

    public final void onClick(View view) {
        AppHelper.startMainActivity((Context)this.owner.getActivity());
    }
}
