/*
 * A Drawable that strokes a rounded-rectangle outline in one color around the whole canvas it is
 * drawn on.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {

  private int   color;
  private float radiusX;
  private float radiusY;
  private float strokeWidth;

  // Only the color is taken over; radii and stroke width are fixed
  public RoundRectDrawable(int albumColor, float rx, float ry, float sw) {
    this.color       = albumColor;
    this.radiusX     = 15.0f;
    this.radiusY     = 15.0f;
    this.strokeWidth = 8.0f;
  }

  @Override
  public void draw(Canvas canvas) {
    // The rectangle spans the full canvas size rather than getBounds(), and the stroke is centred
    // on its edges.
    final RectF rect = new RectF( 0f, 0f, canvas.getWidth(), canvas.getHeight());
    // A new anti-aliased stroke Paint is built on every draw, so the stored color is the only
    // state carried between draws.
    final Paint p = new Paint();
    p.setColor(color);
    p.setStyle(Paint.Style.STROKE);
    p.setAntiAlias(true);
    p.setStrokeWidth(strokeWidth);
    canvas.drawRoundRect(rect, radiusX, radiusY, p);
  }

  /**
   * Alpha and color filter calls have no effect on drawing, and getOpacity reports UNKNOWN.
   */
  @Override
  public void setAlpha(int arg0) {
  }

  @Override
  public void setColorFilter(ColorFilter arg0) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }
}
