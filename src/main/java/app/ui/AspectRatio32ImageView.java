/*
 * Measures an ImageView whose width is the offered width minus left and right padding and whose
 * height is that width divided by 3.2. The height spec is ignored.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView，設定長寬比爲 3.2:1
 */
public class AspectRatio32ImageView extends ImageView {

	public AspectRatio32ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final float paddingLeft = (float) getPaddingLeft();
		final float paddingRight = (float) getPaddingRight();
		final int newWidth = Math.round((float) View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight);
    	// Example: size 1080 with 16 px padding per side gives width 1048 and height round(327.5)
    	// = 328.
    	final int newHeight = Math.round(newWidth / 3.2f);
        setMeasuredDimension(newWidth, newHeight);
    }
}
