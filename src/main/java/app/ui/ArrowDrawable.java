package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A right-pointing chevron ("›") in one colour, drawn to fit its bounds; used as the "more" arrow
 * of list rows.
 */
public final class ArrowDrawable extends Drawable {
    private final Paint paint;
    private final Path path = new Path();

    public ArrowDrawable(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // The chevron is half as wide as it is tall, centred, with a stroke a tenth of its height.
        float height = Math.min(bounds.height(), bounds.width() * 2f) * 0.8f;
        float width = height / 2f;
        float stroke = Math.max(1f, height / 10f);
        paint.setStrokeWidth(stroke);
        float left = bounds.exactCenterX() - width / 2f;
        float top = bounds.exactCenterY() - height / 2f;
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + width, top + height / 2f);
        path.lineTo(left, top + height);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return UiHelper.dpToPx(8f);
    }

    @Override
    public int getIntrinsicHeight() {
        return UiHelper.dpToPx(14f);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
