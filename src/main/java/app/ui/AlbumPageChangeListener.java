/*
 * Keeps an album's page indicator in step with its ViewPager. The "n/total" text is updated when a
 * page is selected, and the indicator fades out once paging stops.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;

import app.ui.InfomoduleViewHolder.AlbumViewHolder;

final class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {

	private AlbumViewHolder holder;

	AlbumPageChangeListener(AlbumViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so 1 is added: position 0 of 5 pages shows "1/5".
		holder.indicatorView.setText((position + 1) + "/" + holder.albumAdapter.getCount());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When paging goes idle, any running fade is cancelled and a new one fades alpha from 1 to
		// 0 over 500 ms after a 3 s delay. While dragging or settling, the fade is cancelled and
		// the indicator is fully opaque, so it stays visible during a swipe and is gone 3.5 s
		// after it ends.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (holder.fadeAnimator != null) {
				holder.fadeAnimator.cancel();
			}
			holder.fadeAnimator = ObjectAnimator.ofFloat(holder.indicatorView, "alpha", 1f, 0f);
			holder.fadeAnimator.setStartDelay(3000);
			holder.fadeAnimator.setDuration(500);
			holder.fadeAnimator.start();

		} else {
			if (holder.fadeAnimator != null) {
				holder.fadeAnimator.cancel();
			}
			holder.indicatorView.setAlpha(1f);
		}
	}

}
