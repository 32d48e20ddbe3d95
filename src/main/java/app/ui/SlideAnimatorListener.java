package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a forward transition of the sidebar: once the new header (child 1) has slid in over the old
 * one, the old header (child 0) is removed and a new transition may start.
 */
final class SlideAnimatorListener extends AnimatorListenerAdapter {
    private final SideBarView owner;

    SlideAnimatorListener(SideBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.getChildCount() > 1) {
            owner.removeViewAt(0);
        }
        owner.animating = false;
    }
}
