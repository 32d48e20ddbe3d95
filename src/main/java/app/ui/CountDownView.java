package app.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown label of a used coupon: shows the seconds left as "mm：ss" and tells its callback when
 * the time is up. The owner cancels and clears {@link #timer} when it goes away.
 */
public class CountDownView extends TextView {
    public CountDownTimer timer;
    private int startSeconds;
    private boolean countDown;
    private Callback finishedCallback;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Seconds that the next start counts down from; shown until then.
     */
    public final void setStartTime(int seconds) {
        this.startSeconds = seconds;
        if (!this.countDown) {
            setText(format(seconds));
        }
    }

    public final void setCountDownFinishedCallback(Callback callback) {
        this.finishedCallback = callback;
    }

    /**
     * False marks the countdown as stopped and shows the start time again.
     */
    public final void setCountDown(boolean countDown) {
        this.countDown = countDown;
        if (!countDown) {
            setText(format(this.startSeconds));
        }
    }

    /**
     * Starts again from the start time; a running countdown is replaced.
     */
    public final void start() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        setCountDown(true);
        this.timer = new CountDownTimer(this.startSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the label never shows 00：00 before the end.
                setText(format((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(format(0));
                countDown = false;
                if (finishedCallback != null) {
                    finishedCallback.onAction();
                }
            }
        };
        this.timer.start();
    }

    /**
     * 605 seconds gives "10：05", with a full-width colon as on the coupon detail.
     */
    private static String format(long seconds) {
        return String.format("%02d\uff1a%02d", seconds / 60L, seconds % 60L);
    }
}
