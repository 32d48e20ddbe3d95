package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grab handle under the brand panel. While isHandle is true it draws a short rounded bar, and
 * a touch on it collapses the panel (ToggleTouchListener); otherwise it draws nothing.
 */
public class SlidingHandleView extends View {

    /**
     * True while the panel is open and this view acts as its handle.
     */
    public boolean isHandle = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public SlidingHandleView(Context context) {
        super(context);
        init();
    }

    public SlidingHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#bbbbbb"));
    }

    public void setIsHandle(boolean isHandle) {
        this.isHandle = isHandle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isHandle) {
            return;
        }
        // A bar 40dp wide and 4dp high, centred in the view.
        float density = getResources().getDisplayMetrics().density;
        float halfWidth = 20.0F * density;
        float halfHeight = 2.0F * density;
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        bar.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        canvas.drawRoundRect(bar, halfHeight, halfHeight, paint);
    }
}
