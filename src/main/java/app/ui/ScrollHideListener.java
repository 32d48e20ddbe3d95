/*
 * Moves a header layout upward as the RecyclerView scrolls, through clampTranslationY limited to
 * minus its height. When scrolling stops, it snaps the header fully shown or hidden.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class ScrollHideListener extends RecyclerHideOnScrollListener {

	private int scrolledDistance = 0;
	private View layoutView;
	private int layoutHeight;

	public ScrollHideListener(LinearLayout layout, int layoutHeight) {
		this.layoutView = layout;
		this.layoutHeight = layoutHeight;
	}
	
	@Override
	public int getHideDistance() {
		return layoutHeight;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Running total of vertical scroll since this listener was created; nothing here resets
		// it.
		scrolledDistance += dy;
		clampTranslationY(layoutView, dy, -layoutHeight);
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		layoutView.animate().cancel();
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			Animation animation = layoutView.getAnimation();
			if (animation != null) {
				animation.cancel();
			}

			float currentTop = layoutView.getBottom() + layoutView.getTranslationY();
			// There is nothing to snap when the layout's bottom already sits at the top edge.
			if (currentTop == 0) {
				return;
			}

			// If the header is moved by at most half its height (for example 40 of 100), it
			// returns to 0. Beyond half, it hides fully once the total scroll reaches the height;
			// otherwise the list scrolls by the header's visible bottom unless it is already at
			// the end.
			if (Math.abs((int) layoutView.getTranslationY()) <= layoutHeight / 2) {
				layoutView.animate().translationY(0).setDuration(300).start();
			} else {
				if (scrolledDistance >= layoutHeight) {
					layoutView.animate().translationY(-layoutHeight).setDuration(300).start();
				} else {
					if (!isAtBottom(recyclerView)) {
						recyclerView.smoothScrollBy(0, (int) currentTop);
					}
				}
			}
		}

	}
}
