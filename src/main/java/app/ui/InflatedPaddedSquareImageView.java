package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Square image that share the same size with its parent with excluding its padding area.
 */
public class InflatedPaddedSquareImageView extends ImageView {
    public InflatedPaddedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float paddingLeft = (float) getPaddingLeft();
        float paddingRight = (float) getPaddingRight();
        // View.MeasureSpec.getSize(widthMeasureSpec) returns parent's width
        int size = Math.round((float) View.MeasureSpec.getSize(widthMeasureSpec)
                - paddingLeft - paddingRight);
        setMeasuredDimension(size, size);
    }
}
