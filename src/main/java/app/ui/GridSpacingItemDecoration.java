/*
 * Sets per-item insets for a RecyclerView from spanCount, spacing and a top offset. With spanCount
 * 1, items alternate by position parity between a wide left and a wide right inset, and the first
 * items also get the top offset. Any other span count gives each item the same inset on left,
 * right and bottom.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	public int spanCount;
	public int spacing;
	public boolean hasHeader = false;
	/**
	 * 56dp converted to pixels, used as top space above the first items.
	 */
	public int topOffset = UiHelper.dpToPx(56.0F);

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (spanCount == 1) {
			if (hasHeader) {
				// With a header, position 0 gets only the top offset, and the parity is flipped so
				// position 1, the first item after it, gets the wide left inset.
				if (parent.getChildPosition(view) == 0) {
					outRect.left = 0;
					outRect.right = 0;
					outRect.bottom = 0;
					outRect.top = topOffset;
				} else if (parent.getChildPosition(view) == 1 || parent.getChildPosition(view) == 2) {
					if (parent.getChildPosition(view) % 2 == 0) {
						outRect.left = spacing / 2;
						outRect.right = spacing;
						outRect.bottom = spacing * 2;
						outRect.top = spacing;
					} else {
						outRect.left = spacing;
						outRect.right = spacing / 2;
						outRect.bottom = spacing * 2;
						outRect.top = spacing;
					}
				} else {
					if (parent.getChildPosition(view) % 2 == 0) {
						outRect.left = spacing / 2;
						outRect.right = spacing;
						outRect.bottom = spacing * 2;
						outRect.top = 0;
					} else {
						outRect.left = spacing;
						outRect.right = spacing / 2;
						outRect.bottom = spacing * 2;
						outRect.top = 0;
					}
				}
			} else {
				if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1) {
					outRect.top = topOffset;
				}

				// E.g. with spacing 10, position 4 gets left 10, right 5, bottom 20, and position
				// 5 gets left 5, right 10, bottom 20.
				if (parent.getChildPosition(view) % 2 == 0) {
					outRect.left = spacing;
					outRect.right = spacing / 2;
					outRect.bottom = spacing * 2;
				} else {
					outRect.left = spacing / 2;
					outRect.right = spacing;
					outRect.bottom = spacing * 2;
				}
			}
		} else {
			if (parent.getChildPosition(view) == 0) {
				outRect.top = topOffset;
			}

			outRect.left = spacing;
			outRect.right = spacing;
			outRect.bottom = spacing;
		}
	}
}
