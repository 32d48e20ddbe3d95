/*
 * Sizes the image to the width spec minus left and right padding and derives the height from that
 * width alone, so heightMeasureSpec and the measure mode are ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaddedRatio113ImageView extends ImageView {
    public PaddedRatio113ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float hPadding = getPaddingLeft() + getPaddingRight();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth = Math.round(width - hPadding);

        // The divisor is below 1, so the height exceeds the width: a 300 px width with no padding
        // gives round(300 / 0.88235295) = 340.
        int desireHeight = Math.round(desiredWidth / 0.88235295f);

        setMeasuredDimension(desiredWidth, desireHeight);
    }
}
