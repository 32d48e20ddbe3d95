/*
 * Completes the brand panel's hide animation. When it ends, the panel is hidden, the content view
 * is pushed down by a negative bottom margin equal to the panel's height, and the brand checkbox
 * and expand button are enabled.
 */
package app.ui;

import android.animation.Animator;
import android.widget.RelativeLayout;

final class HideAnimatorListener implements Animator.AnimatorListener {
    private BrandPanel owner;

    HideAnimatorListener(BrandPanel owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator paramAnimator) {

    }

    public final void onAnimationEnd(Animator paramAnimator) {
        // 4 is View.INVISIBLE, so the panel keeps its layout size and getHeight below still
        // returns its real height.
        this.owner.panelView.setVisibility(4);
        RelativeLayout.LayoutParams localLayoutParams =
                (RelativeLayout.LayoutParams) this.owner.contentView.getLayoutParams();
        localLayoutParams.bottomMargin = (-this.owner.panelView.getHeight());
        this.owner.contentView.setLayoutParams(localLayoutParams);
        this.owner.brandCheckBox.setEnabled(true);
        this.owner.expandButtonView.setEnabled(true);
    }

    public final void onAnimationCancel(Animator paramAnimator) {

    }

    public final void onAnimationRepeat(Animator paramAnimator) {

    }
}
