/*
 * On the flipper's first layout that has children, starts auto-flipping when there are two or more
 * children or stops it when there is one, then removes itself so this happens only once.
 */
package app.ui;

import android.view.View;

/**
 * Listener class to catch layout change.
 * Controls auto flipping of ViewFlipper.
 *
 */
final class FlipperLayoutListener implements View.OnLayoutChangeListener {
    /** Current flipper. */
    private DotIndicatorFlipper flipper;

    FlipperLayoutListener(DotIndicatorFlipper flipper) {
        this.flipper = flipper;
    }

    @Override public void onLayoutChange(
        View v,
        int left,
        int top,
        int right,
        int bottom,
        int oldLeft,
        int oldTop,
        int oldRight,
        int oldBottom) {
        // Layouts with no children keep the listener registered, so it can still act once children
        // are added.
        if (flipper.getChildCount() == 0) {
            return;
        }
        if (flipper.getChildCount() == 1) {
            flipper.stopFlipping();
            flipper.removeOnLayoutChangeListener(this);
        } else {
            flipper.startFlipping();
            flipper.removeOnLayoutChangeListener(this);
        }
    }
}
