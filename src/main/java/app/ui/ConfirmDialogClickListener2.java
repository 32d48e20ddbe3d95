/*
 * Click handler that ignores which view was clicked and passes the held action item's activity to
 * AppHelper.startMemberOrLogin.
 */
package app.ui;

import android.view.View;

final class ConfirmDialogClickListener2 implements View.OnClickListener {
    private ConfirmScreen.ActionItemHolder owner;

    ConfirmDialogClickListener2(ConfirmScreen.ActionItemHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.startMemberOrLogin(this.owner.activity);
    }
}
