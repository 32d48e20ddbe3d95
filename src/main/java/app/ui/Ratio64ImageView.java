/*
 * Measures full spec width with no padding adjustment and height width / 6.4, so a 1280 px width
 * gives 200; heightMeasureSpec is ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Ratio64ImageView extends ImageView {
    public Ratio64ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(MeasureSpec.getSize(widthMeasureSpec));
        int desiredHeight = Math.round(width / 6.4f);

        setMeasuredDimension(width, desiredHeight);
    }
}
