/*
 * Sizes a ViewPager to the height of its first child. The pager is measured normally to get its
 * width, then the first child is measured with the same specs, and its height is used unless the
 * height spec is exact.
 */
package app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ChildHeightViewPager extends ViewPager {

    public ChildHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(0);
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        final int parentWidth = getMeasuredWidth();
        // The mode comes from the height spec. EXACTLY keeps the given size, AT_MOST caps the
        // child height at it, and UNSPECIFIED takes the child height as is. With no child, the
        // height is 0 unless the mode is EXACTLY.
        final int widthMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int maximumHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        final int resultingHeight;
        if (widthMode == View.MeasureSpec.EXACTLY) {
            resultingHeight = maximumHeight;
        } else {
            final int childHeight = view != null ? view.getMeasuredHeight() : 0;
            if (widthMode == View.MeasureSpec.AT_MOST) {
                resultingHeight = Math.min(childHeight, maximumHeight);
            } else {
                resultingHeight = childHeight;
            }
        }
        setMeasuredDimension(parentWidth, resultingHeight);
    }
}
