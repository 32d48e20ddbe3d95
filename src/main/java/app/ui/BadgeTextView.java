package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * The count bubble of a badge (cart count, new-item mark). It animates its size from animFrom to
 * animTo when shown or hidden; callers set the fields, then call setAnimation and start animator.
 */
public class BadgeTextView extends TextView {

    /** Scales the bubble; any other animationType fades it instead. */
    public static final int DEFAULT_ANIMATION_TYPE = 0;
    /** Full size, the end of the show animation. */
    public static final float SHOW_TO = 1f;
    /** The hide animation runs from full size down to nothing. */
    public static final float HIDE_FROM = 1f;
    public static final float HIDE_TO = 0f;

    private static final long DURATION = 300L;

    public final ValueAnimator animator = new ValueAnimator();
    public int animationType = DEFAULT_ANIMATION_TYPE;
    public float animFrom = 0f;
    public float animTo = SHOW_TO;
    public TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /** How many times the animation runs again after the first run. */
    public int repeatCount;
    /** Runs already finished in the current animation. */
    public int currentStep;
    /** Delay before the animation starts, in milliseconds. */
    public long startOffset;

    public BadgeTextView(Context context) {
        super(context);
        init();
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (animationType == DEFAULT_ANIMATION_TYPE) {
                    setScaleX(value);
                    setScaleY(value);
                } else {
                    setAlpha(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                currentStep++;
            }
        });
    }

    /**
     * Applies the fields to animator; call it before animator.start().
     */
    public void setAnimation() {
        animator.setFloatValues(animFrom, animTo);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(repeatCount);
        animator.setStartDelay(startOffset);
        animator.setDuration(DURATION);
    }
}
