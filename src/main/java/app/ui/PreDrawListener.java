/*
 * Runs once, just before the SKU panel is first drawn, to animate it in. It slides the panel up
 * from one panel height below its place to its place over 350 ms and fades in the background view
 * during the same run.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private SkuSelectionActivity host;

    PreDrawListener(SkuSelectionActivity activity) {
        host = activity;
    }

    public final boolean onPreDraw() {
        // Removing itself first means later draws do not restart the animation.
        this.host.skuAllLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(350L);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new SlideInAnimatorListener(this));
        // Setting the start offset before starting keeps the first drawn frame off-screen, with no
        // flash of the panel in place.
        this.host.skuAllLayout.setTranslationY(this.host.skuAllLayout.getHeight());
        set.playTogether(
                ObjectAnimator.ofFloat(this.host.skuAllLayout, "translationY", new float[]{
                        this.host.skuAllLayout.getHeight(), 0.0f}),
                ObjectAnimator.ofFloat(this.host.backgroundView, "alpha", new float[]{0.0f, 0.0f, 0.0f, 1.0f}));
        set.start();
        // Returning true lets the current draw pass proceed.
        return true;
    }
}
