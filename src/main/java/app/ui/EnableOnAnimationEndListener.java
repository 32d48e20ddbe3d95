/*
 * Animation listener for BrandPanel that re-enables the panel's checkbox and expand button once an
 * animation ends; start, cancel and repeat events do nothing.
 */
package app.ui;

import android.animation.Animator;

final class EnableOnAnimationEndListener implements Animator.AnimatorListener {
    private BrandPanel owner;

    EnableOnAnimationEndListener(BrandPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator also reports onAnimationEnd, so the two controls are re-enabled on
        // both paths.
        owner.brandCheckBox.setEnabled(true);
        owner.expandButtonView.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

}
