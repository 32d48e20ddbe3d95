/*
 * Measures a square ImageView whose side is the offered width minus left and right padding,
 * ignoring the height spec. For example, width 1080 with 16 px padding on each side gives 1048 by
 * 1048.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 正方形圖片
 */
public class PaddedSquareImageView extends ImageView {
    public PaddedSquareImageView(Context context) {
        super(context);
    }

    public PaddedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float paddingLeft = (float) getPaddingLeft();
        final float paddingRight = (float) getPaddingRight();
        int newSize = Math.round((float) View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight);
        setMeasuredDimension(newSize, newSize);
    }
}
