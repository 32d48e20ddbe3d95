package app.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private ActionController target;

    ActionClickListener(ActionController target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every click goes to the controller; the clicked view is ignored.
        // It asks to confirm the exchange; OK sends the use request (UseCouponClickListener).
        this.target.exchangeDialog = this.target.createConfirmDialog(
                com.torlanix.shop.s001042.R.string.coupon_exchange_dialog_title,
                com.torlanix.shop.s001042.R.string.coupon_exchange_dialog_desc,
                this.target.exchangeListener, this.target.exchangeCancelListener);
        this.target.exchangeDialog.show();
    }
}
