/*
 * Handles the birthday gift button tap by sending a tracking event and then routing on the gift's
 * source type. "Coupon" opens the coupon success screen and "ECoupon" opens the coupon detail
 * screen, both with the parsed source id. Any other type shows a dialog suggesting an app update.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.shop.s001042.R;

final class CouponSourceClickListener implements View.OnClickListener {

    CouponSourceClickListener(ConfirmScreen.ActionViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.sendEvent("ui_action", "member", "生日禮btn_已填資料");
        int sourceId;
        try {
            // A SourceId that is not numeric, including null, falls back to 0, so navigation still
            // goes ahead with id 0; for example, "12a" yields 0.
            sourceId = Integer.valueOf(this.owner.birthdayPresent.Data.SourceId).intValue();
        } catch (NumberFormatException e) {
            new StringBuilder("NumberFormatException ").append(e);
            sourceId = 0;
        }
        // SourceType is expected to be non-null, since equals is called on it directly.
        if (this.owner.birthdayPresent.Data.SourceType.equals("Coupon")) {
            AppHelper.buildCouponSuccess(sourceId, true).navigate((FragmentActivity) this.owner.activity);
        } else if (this.owner.birthdayPresent.Data.SourceType.equals("ECoupon")) {
            AppHelper.buildCouponDetailFragment(sourceId, false).navigate((FragmentActivity) this.owner.activity);
        } else {
            // For unknown source types, the positive button only dismisses the dialog and the
            // negative, update button opens the app's store page; cancelable set to false forces
            // the user to pick a button.
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(this.owner.activity);
            builder.message = this.owner.activity.getString(R.string.alert_suggest_update_to_download);
            builder.positiveText = this.owner.activity.getString(R.string.ok);
            builder.positiveListener = new UpdateDialogDismissListener(this);
            builder.negativeText = this.owner.activity.getString(R.string.infomodule_update);
            builder.negativeListener = new MarketOpenClickListener(this);
            builder.cancelable = false;
            builder.show2();
        }
    }

    final ConfirmScreen.ActionViewHolder owner;
}
