/*
 * On click, opens the home list page from the confirm screen holder's activity.
 */
package app.ui;

import android.view.View;

final class ShowDetailClickListener implements View.OnClickListener {
    private ConfirmScreen.ActionItemHolder holder;

    ShowDetailClickListener(ConfirmScreen.ActionItemHolder confirmHolder) {
        holder = confirmHolder;
    }

    public final void onClick(View view) {
        AppHelper.startHomeListPage(holder.activity);
    }
}
