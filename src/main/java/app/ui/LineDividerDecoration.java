/*
 * Draws a divider drawable under each visible RecyclerView item and gives the first item extra top
 * space. The drawable is loaded once, then re-bounded for each child on every draw pass.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.shop.s001042.R;

public final class LineDividerDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;
	public int topOffset = UiHelper.dpToPx(56.0F);

	public LineDividerDecoration(FragmentActivity activity) {
		divider = activity.getResources().getDrawable(R.drawable.line_divider);
	}

	@Override
	public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The divider starts below the child's bottom margin, is as tall as the drawable's
			// intrinsic height, and spans the width inside the list's horizontal padding.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only adapter position 0 gets the offset, 56dp in pixels by default.
		if (parent.getChildPosition(view) == 0) {
			outRect.top = topOffset;
		}
	}
}
