package app.ui;

import android.view.View;

final class ActionClickListener4 implements View.OnClickListener {
        private CouponRedeemFragment fragment;

        ActionClickListener4(CouponRedeemFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {

            // The fragment handles the click; the clicked view is ignored.
            fragment.setCouponRedeemStatus();
        }

    }
