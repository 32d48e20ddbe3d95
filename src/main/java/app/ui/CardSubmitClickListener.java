/*
 * Handles the open-card gift button when member data is already filled. It logs an analytics
 * event, then routes by the gift's source type. A "Coupon" source opens a coupon success page and
 * an "ECoupon" source opens an e-coupon detail page. Any other type gets a non-cancelable dialog
 * offering to update the app.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class CardSubmitClickListener implements View.OnClickListener {
        final ConfirmScreen.ActionViewHolder host;

        CardSubmitClickListener(ConfirmScreen.ActionViewHolder holder) {
            this.host = holder;
        }

        @Override
        public void onClick(View v) {
            AppHelper.sendEvent("ui_action", "member", "開卡禮btn_已填資料");

            // Stays 0 when SourceId is not a decimal integer, for example "A12". Navigation then
            // still proceeds with id 0.
            int couponId = 0;

            try {
                couponId = Integer.valueOf(host.openCardPresent.Data.SourceId);
            } catch (NumberFormatException e) {
                new StringBuilder("NumberFormatException ").append(e);
            }

            // Matching is case-sensitive and SourceType must be non-null, so "coupon" falls
            // through to the update dialog.
            if (host.openCardPresent.Data.SourceType.equals("Coupon")) {
                AppHelper.buildCouponSuccess(couponId, true).navigate(host.activity);
            } else if (host.openCardPresent.Data.SourceType.equals("ECoupon")) {
                AppHelper.buildCouponDetailFragment(couponId, false).navigate(host.activity);
            } else {
                // unknown gift type: suggest updating the app
                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(host.activity);
                builder.message = builder.activity.getString(
                        R.string.alert_suggest_update_to_download);
                builder.positiveText = builder.activity.getString(
                        R.string.ok);
                builder.positiveListener = new ShareDialogDismissListener(this);
                builder.negativeText = builder.activity.getString(
                        R.string.infomodule_update);
                builder.negativeListener = new RateAppClickListener(this);
                builder.cancelable = false;
                builder.show2();
            }
        }
    }
