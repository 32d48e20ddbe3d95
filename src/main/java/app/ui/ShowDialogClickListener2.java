/*
 * Click listener that asks AppHelper.startBwPage to open its page from the activity of a
 * ConfirmScreen action item.
 */
package app.ui;

import android.view.View;

final class ShowDialogClickListener2 implements View.OnClickListener {

    private ConfirmScreen.ActionItemHolder dialog;

    ShowDialogClickListener2(ConfirmScreen.ActionItemHolder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.startBwPage(this.dialog.activity);
    }

}
