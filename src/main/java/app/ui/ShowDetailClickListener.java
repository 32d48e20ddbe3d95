package app.ui;

import android.view.View;

final class ShowDetailClickListener implements View.OnClickListener {
    private ConfirmScreen.ConfirmHolder holder;

    ShowDetailClickListener(ConfirmScreen.ConfirmHolder confirmHolder) {
        holder = confirmHolder;
    }

    public final void onClick(View view) {
        // Opens the home list page using the holder's activity.
        AppHelper.startHomeListPage(holder.activity);
    }
}
