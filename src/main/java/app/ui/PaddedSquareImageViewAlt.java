/*
 * Measures a square: the side is the width spec minus left and right padding, and
 * heightMeasureSpec and the measure mode are ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaddedSquareImageViewAlt extends ImageView {
    public PaddedSquareImageViewAlt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float hPadding = getPaddingLeft() + getPaddingRight();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth = Math.round(width - hPadding);

        // Example: a 500 px spec with 10 + 10 padding measures 480 by 480.
        int desireHeight = desiredWidth;

        setMeasuredDimension(desiredWidth, desireHeight);
    }
}
