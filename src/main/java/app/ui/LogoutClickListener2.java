/*
 * On a logout-row tap, opens a non-cancelable confirm dialog. Its OK button runs
 * ClearSessionClickListener and its cancel button only closes it.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class LogoutClickListener2 implements View.OnClickListener {
    final ConfirmScreen.ActionItemHolder holder;

    LogoutClickListener2(ConfirmScreen.ActionItemHolder confirmHolder) {
        holder = confirmHolder;
    }

    public final void onClick(View view) {
        ConfirmDialogFragment.Builder dialogBuilder = new ConfirmDialogFragment.Builder(holder.activity);
        dialogBuilder.title = holder.activity.getString(R.string.notice);
        dialogBuilder.message = holder.activity.getString(R.string.user_confirm_logout);
        dialogBuilder.positiveText = holder.activity.getString(R.string.ok);
        // The OK listener gets this click listener, through which it can reach the holder and its
        // activity.
        dialogBuilder.positiveListener = new ClearSessionClickListener(this);
        dialogBuilder.negativeText = holder.activity.getString(R.string.torlanix_cancel);
        // A null negative listener means cancel just dismisses, with no further action.
        dialogBuilder.negativeListener = null;
        // Back presses and outside taps cannot dismiss it; the user must choose OK or cancel.
        dialogBuilder.cancelable = false;
        dialogBuilder.show2();
    }
}
