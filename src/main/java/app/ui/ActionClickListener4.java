/*
 * Click listener that forwards every tap to the held coupon detail fragment, asking it to show its
 * exchange confirmation dialog.
 */
package app.ui;

import android.view.View;

final class ActionClickListener4 implements View.OnClickListener {
        private CouponDetailFragment2 fragment;

        ActionClickListener4(CouponDetailFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {

            fragment.showExchangeConfirmDialog();
        }

    }
