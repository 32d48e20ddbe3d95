/*
 * Turns an animator's start, cancel and end callbacks into one onAnimationFinished hook. The hook
 * runs at most once per instance, and only if no cancel arrived before the end. The flags are
 * never reset, so each instance serves a single run.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;

@TargetApi(11)
public class AnimatorEndListener extends AnimatorListenerAdapter {

    private boolean started = false;
    private boolean ended = false;
    private boolean canceled = false;

    @Override
    public final void onAnimationStart(Animator animater) {
        super.onAnimationStart(animater);
        if (!started) {
            started = true;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animater) {
        super.onAnimationCancel(animater);
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animater) {
        super.onAnimationEnd(animater);
        if (!ended) {
            ended = true;
            if (!canceled)
                onAnimationFinished(animater);
        }
    }

    /**
     * Empty hook for subclasses. A plain instance therefore does nothing when the animation
     * finishes.
     */
    public void onAnimationFinished(Animator animater) {
    }
}
