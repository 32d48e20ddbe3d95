/*
 * Listens to the fade-in animation of the zoom hint's scale layout. Start makes the layout visible
 * so that the fade can be seen. A cancel leaves it fully opaque and visible instead of part-way
 * through the fade. End and repeat change nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusWebActivity;

public final class ProductPlusFadeInListener implements Animator.AnimatorListener {
    private ProductPlusWebActivity.ZoomHintHandler host;

    public ProductPlusFadeInListener(ProductPlusWebActivity.ZoomHintHandler host) {
        this.host = host;
    }

    public final void onAnimationEnd(Animator animation) {
    }

    public final void onAnimationCancel(Animator animation) {
        // Setting alpha to 1 finishes the fade at once, so a cancelled fade-in still shows the
        // layout fully.
        ProductPlusWebActivity.ZoomHintHandler.getScaleLayout(this.host).setAlpha(1.0f);
        ProductPlusWebActivity.ZoomHintHandler.getScaleLayout(this.host).setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
        ProductPlusWebActivity.ZoomHintHandler.getScaleLayout(this.host).setVisibility(View.VISIBLE);
    }
}
