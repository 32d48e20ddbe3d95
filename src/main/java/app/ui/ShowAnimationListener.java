/*
 * Animator listener that sets the owning SkuSelectionActivity's isHiding flag to true as soon as
 * the animation starts.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimationListener extends AnimatorListenerAdapter {
    private SkuSelectionActivity owner;

    ShowAnimationListener(SkuSelectionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.owner.isHiding = true;
    }
}
