package app.ui;

import android.view.View;

/**
 * Click listener that asks AppHelper.startSimplePage to open its page from the activity of a
 * ConfirmScreen action item.
 */
final class ShowSettingsClickListener implements View.OnClickListener {

    private ConfirmScreen.ActionItemHolder dialog;

    ShowSettingsClickListener(ConfirmScreen.ActionItemHolder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.startSimplePage(this.dialog.activity);
    }

}
