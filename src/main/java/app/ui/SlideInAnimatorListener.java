/*
 * Listens for the end of the SKU panel slide-in, and at that point only does what
 * AnimatorListenerAdapter does by default.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SlideInAnimatorListener extends AnimatorListenerAdapter {
    private PreDrawListener preDrawListener;

    SlideInAnimatorListener(PreDrawListener listener) {
        super();
        preDrawListener = listener;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
