/*
 * Listens to a HeaderRecyclerView's scrolling and animates that view's tab bar out on downward
 * scrolls and back in on any other scroll. The shared ViewSpan's animationState makes each
 * animation play once per change of direction instead of on every scroll event.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;

import com.torlanix.shop.s001042.R;

// Slides the tab bar out while scrolling down and back in otherwise (state 2 = hidden, 1 = shown)
final class TabBarScrollListener extends RecyclerView.OnScrollListener {
	private HeaderRecyclerView headerView;
	
	TabBarScrollListener(HeaderRecyclerView view) {
		headerView = view;
	}
	
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Positive dy means the content scrolled toward later items; a dy of 0 or less takes the
		// else branch and shows the bar.
		if (dy > 0) {
			ViewSpan tabBar = headerView.tabBar;
			Context context = headerView.getContext();
			if (tabBar.view != null && tabBar.animationState != 2) {
				tabBar.view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.leave_top));
				tabBar.animationState = 2;
			}
		}
		else {
			ViewSpan tabBar = headerView.tabBar;
			Context context = headerView.getContext();
			if (tabBar.view != null && tabBar.animationState != 1) {
				tabBar.view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.enter_top));
				tabBar.animationState = 1;
			}
		}
	}
}
