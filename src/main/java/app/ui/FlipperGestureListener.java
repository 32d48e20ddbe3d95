/*
 * Turns horizontal flings on a DotIndicatorFlipper into page flips, choosing forward or reverse
 * animations by swipe direction.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener class to catch gestures.
 * Flips flipper to the next or previous when processing a gesture.
 *
 */
final class FlipperGestureListener extends GestureDetector.SimpleOnGestureListener {
    /** Current flipper. */
    private DotIndicatorFlipper flipper;

    FlipperGestureListener(DotIndicatorFlipper flipper) {
        this.flipper = flipper;
    }

    /**
     * A leftward fling of more than 50 px, for example from x=300 to x=200, shows the next child
     * with the forward animations. A rightward fling of more than 50 px shows the previous child
     * with the reverse ones. Smaller moves flip nothing, yet true is still returned.
     */
    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float secondToLastEventX = e1.getX();
        float lastEventX = e2.getX();

        // Flip gesture
        if (secondToLastEventX - lastEventX > 50.0F) {
            flipper.setInAnimation(flipper.flipInAnimation);
            flipper.setOutAnimation(flipper.flipOutAnimation);
            flipper.showNext();
        } else if (lastEventX - secondToLastEventX > 50.0F) {
            flipper.setInAnimation(flipper.flipInReverseAnimation);
            flipper.setOutAnimation(flipper.flipOutReverseAnimation);
            flipper.showPrevious();
        }
        return true;
    }
}
