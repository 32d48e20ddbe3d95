package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that takes the full width it is given and a height that keeps the picture's
 * proportions, so banners and article pictures show whole without bars. Before the picture
 * arrives it measures as usual.
 */
public class ScaledImageView extends ImageView {

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For example a 640x250 picture in a 1080 px wide view is 1080x422.
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = Math.round((float) contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
