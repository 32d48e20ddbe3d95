/*
 * Sizes the image to the width spec minus left and right padding and derives the height from that
 * width alone, so heightMeasureSpec and the measure mode are ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PaddedRatio055ImageView extends ImageView {
    public PaddedRatio055ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float hPadding = getPaddingLeft() + getPaddingRight();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth = Math.round(width - hPadding);

        // Example: a 1100 px spec with 20 + 20 padding gives width 1060 and height round(1060 /
        // 1.8181819) = 583.
        int desireHeight = Math.round(desiredWidth / 1.8181819f);

        setMeasuredDimension(desiredWidth, desireHeight);
    }
}
