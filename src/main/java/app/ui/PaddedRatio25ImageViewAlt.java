/*
 * Sizes the image to the width spec minus left and right padding and derives the height from that
 * width alone, so heightMeasureSpec and the measure mode are ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaddedRatio25ImageViewAlt extends ImageView {
    public PaddedRatio25ImageViewAlt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float hPadding = getPaddingLeft() + getPaddingRight();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth = Math.round(width - hPadding);

        // Example: a 1032 px spec with 16 + 16 padding gives width 1000 and height round(1000 /
        // 2.5) = 400.
        int desireHeight = Math.round(desiredWidth / 2.5f);

        setMeasuredDimension(desiredWidth, desireHeight);
    }
}
