/*
 * Dialog listener that opens the coupon page through the parent listener's host, whichever button
 * was pressed. It does this only when the host holds VIP data and otherwise does nothing.
 */
package app.ui;

import android.content.DialogInterface;

final class OpenCardConfirmListener implements DialogInterface.OnClickListener {
        private OpenCardClickListener parent;

        OpenCardConfirmListener(OpenCardClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (parent.host.vipData != null) {
                AppHelper.startCouponPage(parent.host.activity);
            }
        }
    }
