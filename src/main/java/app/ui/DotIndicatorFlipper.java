package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.torlanix.shop.s001042.R;

/**
 * A ViewFlipper subclass that allows easily specifying a flip animation, and
 * flipping with touch events.
 *
 */
public class DotIndicatorFlipper extends ViewFlipper {
    /** Paint instance for drawing dot indicators. */
    private Paint paint;
    /** Dot width and spacing. */
    private float dotSpacing;
    /** Dot size. */
    private float dotRadius;
    /** Distance of dots from bottom of flipper. */
    private float bottomOffset;
    /** Gravity of dots. */
    private int indicatorGravity;
    /** Flipper gesture recognizer. */
    private GestureDetector gestureDetector;
    /** Flipper gesture listener. */
    private FlipperGestureListener gestureListener;
    /** Current parent view pager. */
    private ViewPager parentPager;
    /** Default animations. */
    private Animation defaultInAnimation;
    private Animation defaultOutAnimation;
    /** Flip animations. */
    Animation flipInAnimation;
    Animation flipOutAnimation;
    Animation flipInReverseAnimation;
    Animation flipOutReverseAnimation;

    /**
     * Instantiates a DotIndicatorFlipper with the given context.
     *
     * @param context the current context
     */
    public DotIndicatorFlipper(Context context) {
        super(context);
        this.paint = new Paint();
        this.dotSpacing = 15;
        this.dotRadius = 10;
        this.bottomOffset = 10;
        // Gravity 1 right-aligns the dots, 3 starts them at the left edge and 4 hides them. Any
        // other value, including this default 2, centers them.
        this.indicatorGravity = 2;
        this.gestureListener = new FlipperGestureListener(this);
        setBackgroundColor(getResources().getColor(R.color.bg_shophome_promotion));

        // Save default animations so that they can be manipulated
        defaultInAnimation = getInAnimation();
        defaultOutAnimation = getOutAnimation();

        // Create flip animations
        flipInAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin);
        flipOutAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout);
        flipInReverseAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin_reverse);
        flipOutReverseAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout_reverse);

        // Register gesture detector
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // Set flip animations
        setInAnimation(flipInAnimation);
        setOutAnimation(flipOutAnimation);
    }

    /**
     * Instantiates a DotIndicatorFlipper with the given context and attribute
     * set.
     *
     * @param context the current context
     * @param attrs attribute set
     */
    @TargetApi(11) public DotIndicatorFlipper(Context context, AttributeSet attrs) {
        // Unlike the one-argument constructor, this keeps the default in/out animations until a
        // fling replaces them, and leaves the background color unset. Auto-flipping starts from
        // FlipperLayoutListener.
        super(context, attrs);
        this.paint = new Paint();
        this.dotSpacing = 15;
        this.dotRadius = 10;
        this.bottomOffset = 10;
        this.indicatorGravity = 2;
        this.gestureListener = new FlipperGestureListener(this);
        // Save default animations so that they can be manipulated
        defaultInAnimation = getInAnimation();
        defaultOutAnimation = getOutAnimation();
        // Create flip animations
        flipInAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin);
        flipOutAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout);
        flipInReverseAnimation = AnimationUtils.loadAnimation(context, R.anim.flipin_reverse);
        flipOutReverseAnimation = AnimationUtils.loadAnimation(context, R.anim.flipout_reverse);
        // Register gesture detector
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // Layout change listeners require API 11
        if (Build.VERSION.SDK_INT >= 11) {
            // The listener removes itself after the first layout that has children.
            this.addOnLayoutChangeListener(new FlipperLayoutListener(this));
        }
    }

    /**
     * Sets the color of the flipper background.
     *
     * @param color the color of the flipper
     */
    public void setFlipperBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Sets the attached ViewPager so that touching the flipper can disable
     * scrolling.
     *
     * @param pager the current view pager
     */
    public void setParentViewPager(ViewPager pager) {
        this.parentPager = pager;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Prevent parent scrolling
        if (parentPager != null) {
            // Asked on every event, so the pager never takes over a swipe meant for the flipper.
            parentPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Prevent parent scrolling
        if (parentPager != null) {
            parentPager.requestDisallowInterceptTouchEvent(true);
        }

        // Control flipper auto scrolling and gestures
        switch (ev.getAction()) {
            // Auto-flipping pauses while a finger is down. It resumes on release only with more
            // than one child, and any other action, e.g. a move, also stops it.
            case MotionEvent.ACTION_DOWN:
                stopFlipping();
                break;
            case MotionEvent.ACTION_UP:
                if (getChildCount() > 1) {
                    startFlipping();
                    break;
                }
                // a single child falls through and stops flipping
            default:
                stopFlipping();
                break;
        }
        // When the detector reports a gesture, the touch is taken from the children.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // Prevent parent scrolling
        if (parentPager != null) {
            parentPager.requestDisallowInterceptTouchEvent(true);
        }
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Changes the gravity of indicator dots.
     *
     * @param gravity the new indicator gravity
     */
    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // Dots are drawn after the children so they appear on top. None are drawn for zero or one
        // child.
        super.dispatchDraw(canvas);
        // Display dot indicators
        if (getChildCount() > 1 && indicatorGravity != 4) {
            float startX;
            int refWidth = getWidth();
            if (indicatorGravity == 1) {
                // Example: width 400, 3 children, step 35: centers at 295, 330 and 365.
                startX = refWidth - (dotSpacing + 2 * dotRadius) * getChildCount();
            } else if (indicatorGravity == 3) {
                startX = 0;
            } else {
                // Centers the dot row. Example: width 400, 3 children, spacing 15, radius 10: row
                // width (20 + 15) * 3 - 15 = 90, startX = 200 - 45 + 10 = 165, and centers fall at
                // 165, 200 and 235.
                startX = refWidth / 2.0F - ((2 * dotRadius + dotSpacing) * getChildCount() - dotSpacing) / 2 + dotRadius;
            }
            // Dot centers sit bottomOffset + dotRadius above the bottom edge. Example: with height
            // 200, y is 180.
            float startY = getHeight() - bottomOffset - dotRadius;
            canvas.save();
            for (int i = 0; i < getChildCount(); i++) {
                // Display current dot in white and others in grey
                if (i == getDisplayedChild()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(startX, startY, dotRadius, paint);
                } else {
                    // Grey at alpha 100 of 255.
                    paint.setColor(Color.argb(100, 137, 137, 137));
                    canvas.drawCircle(startX, startY, dotRadius, paint);
                }
                startX += dotSpacing + 2 * dotRadius;
            }
            canvas.restore();
        }
    }
}
