/*
 * Measures full spec width and height round(width / 2.13), so 1080 px gives 507; heightMeasureSpec
 * and padding are ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView213 extends ImageView {
    public RatioImageView213(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = Math.round(width / 2.13f);

        setMeasuredDimension(width, desiredHeight);
    }
}
