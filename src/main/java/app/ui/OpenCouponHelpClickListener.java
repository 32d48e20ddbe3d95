/*
 * Click handler that opens CalculateDescriptionActivity, using the coupon selection activity as
 * the launching context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

final class OpenCouponHelpClickListener implements View.OnClickListener {
    private ShoppingCartSelectCouponActivity activity;

    OpenCouponHelpClickListener(ShoppingCartSelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, CalculateDescriptionActivity.class));
    }
}
