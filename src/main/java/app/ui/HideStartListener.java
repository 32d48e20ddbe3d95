/*
 * When the hide animation ends, clears the activity's hiding flag and then finishes the activity.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideStartListener extends AnimatorListenerAdapter {

    HideStartListener(SkuSelectionActivity container) {
        this.owner = container;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.isHiding = false;
        this.owner.finish();
    }

    private SkuSelectionActivity owner;
}
