package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;

/**
 * Ends the product page's back-to-top button fade: once the button has faded out it is removed
 * from the layout. A cancelled fade (the button was shown again) leaves it alone.
 */
public final class ProductPlusAnimatorListener extends AnimatorListenerAdapter {
    private final ProductPlusActivity activity;
    private boolean cancelled;

    public ProductPlusAnimatorListener(ProductPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also follows a cancel.
        if (!cancelled) {
            View topButton = ProductPlusActivity.getTopButton(activity);
            topButton.setVisibility(View.GONE);
            topButton.setAlpha(1.0f);
        }
    }
}
