/*
 * Measures an ImageView as a square whose side is the offered width, padding included, ignoring
 * the height spec.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	
	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int newSize = (int) View.MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(newSize, newSize);
    }
}
