package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.torlanix.shop.s001042.R;

/**
 * Click handler for the change-password action. While the progress view is visible it does
 * nothing. Otherwise, a session logged in through Facebook gets an alert whose confirm button is
 * handled by ChangePasswordAlertListener, and any other session goes straight to the page opened
 * by AppHelper.startSimplePage.
 */
final class ChangePasswordClickListener implements View.OnClickListener {

    private ConfirmScreen.ActionViewHolder holder;

    ChangePasswordClickListener(ConfirmScreen.ActionViewHolder holder){
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean isInvisible;
        // 0 is View.VISIBLE, so clicks do nothing while the progress view is shown.
        isInvisible = holder.progressContainer.getVisibility() != 0;
        if (!isInvisible) {
            return;
        }

        AppSession session = AppSession.getInstance();

        // For enums, compareTo returns 0 only for the same constant, so this tests whether the
        // stored login state is Facebook.
        boolean isFacebookPlatform = UserSessionManager.LoginType.Facebook.compareTo(session.loginState)==0;
        if (!isFacebookPlatform) {
            AppHelper.startSimplePage(holder.activity);
        } else {
            new AlertDialog.Builder(holder.activity)
                    .setMessage(holder.activity.getString(R.string.memberzone_change_password_alert))
                    .setPositiveButton(holder.activity.getString(R.string.login_process_confirm), new ChangePasswordAlertListener(this)).show();
        }
    }
}
