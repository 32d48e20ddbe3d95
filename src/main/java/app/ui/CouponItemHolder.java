package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row in the cart's e-coupon list (CouponListAdapter2), kept on the row's tag.
 */
final class CouponItemHolder {
    Animation animation;
    View banner;
    TextView titleText;
    TextView priceText;
    TextView expireText;
    ImageView toDetailButton;
}
