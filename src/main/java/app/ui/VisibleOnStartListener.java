package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the verify channel panel when its slide-up animation starts; the panel is GONE until then.
 */
final class VisibleOnStartListener extends AnimatorListenerAdapter {
    private final HintPanelClickListener owner;

    VisibleOnStartListener(HintPanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.owner.owner.checksumContainer.setVisibility(View.VISIBLE);
    }
}
