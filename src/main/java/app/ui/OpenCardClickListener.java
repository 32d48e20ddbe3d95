/*
 * Handles the open-card gift button when member data has not been filled. It logs an analytics
 * event, then shows a notice dialog with an empty title. That dialog's confirm listener may open
 * the coupon page.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class OpenCardClickListener implements View.OnClickListener {
        final ConfirmScreen.ActionViewHolder host;

        OpenCardClickListener(ConfirmScreen.ActionViewHolder holder) {
            this.host = holder;
        }

        @Override
        public void onClick(View v) {
            AppHelper.sendEvent("ui_action", "member", "開卡禮btn_未填資料");

            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(host.activity);
            builder.title = "";
            builder.message = builder.activity.getString(
                    R.string.membercard_opencard_notice);
            builder.listener = new OpenCardConfirmListener(this);
            builder.showDialog();
        }
    }
