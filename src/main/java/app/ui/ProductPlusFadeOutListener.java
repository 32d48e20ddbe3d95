/*
 * Listens to the fade-out animation of the zoom hint's scale layout. Only a cancel acts: it resets
 * the layout to full alpha and makes it visible. Start, end and repeat leave the layout as the
 * animation left it.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusWebActivity;

public final class ProductPlusFadeOutListener implements Animator.AnimatorListener {
    private ProductPlusWebActivity.ZoomHintHandler host;

    public ProductPlusFadeOutListener(ProductPlusWebActivity.ZoomHintHandler host) {
        this.host = host;
    }

    public final void onAnimationEnd(Animator animation) {
    }

    public final void onAnimationCancel(Animator animation) {
        // A cancelled fade-out is undone rather than left half transparent.
        ProductPlusWebActivity.ZoomHintHandler.getScaleLayout(this.host).setAlpha(1.0f);
        ProductPlusWebActivity.ZoomHintHandler.getScaleLayout(this.host).setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }
}
