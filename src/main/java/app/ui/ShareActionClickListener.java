package app.ui;

import android.view.View;

final class ShareActionClickListener implements View.OnClickListener {
    private ConfirmScreen.ActionViewHolder holder;
    ShareActionClickListener(ConfirmScreen.ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing while the progress view is visible; otherwise opens the member page or
        // login.
        boolean isLogin = !(this.holder.progressContainer.getVisibility() == View.VISIBLE);
        if (isLogin) {
            AppHelper.startMemberOrLogin(this.holder.activity);
        }
    }
}
