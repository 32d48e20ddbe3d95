package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class LogoutClickListener2 implements View.OnClickListener {
    final ConfirmScreen.ConfirmHolder holder;

    LogoutClickListener2(ConfirmScreen.ConfirmHolder confirmHolder) {
        holder = confirmHolder;
    }

    public final void onClick(View view) {
        ConfirmDialogFragment.Builder dialogBuilder = new ConfirmDialogFragment.Builder(holder.activity);
        // The dialog cannot be cancelled, so the user must pick a button; only OK runs
        // ClearSessionClickListener, and cancel has no listener.
        dialogBuilder.setTitle(holder.activity.getString(R.string.notice))
                .setMessage(holder.activity.getString(R.string.user_confirm_logout))
                .setPositiveButton(holder.activity.getString(R.string.ok),
                        new ClearSessionClickListener(this))
                .setNegativeButton(holder.activity.getString(R.string.torlanix_cancel), null)
                .setCancelable(false)
                .show();
    }
}
