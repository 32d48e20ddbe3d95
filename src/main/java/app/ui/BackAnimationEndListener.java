package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a back transition of the sidebar: once the old header (child 1) has slid out, it is
 * removed, and a new transition may start.
 */
final class BackAnimationEndListener extends AnimatorListenerAdapter {
    private final SideBarView owner;

    BackAnimationEndListener(SideBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.getChildCount() > 1) {
            owner.removeViewAt(1);
        }
        owner.animating = false;
    }
}
