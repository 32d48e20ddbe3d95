/*
 * Keeps the owner's pageTitle in step with the ViewPager's selected page, reading the title from
 * the owner's pagerAdapter and ignoring scroll callbacks.
 */
package app.ui;

import android.support.v4.view.ViewPager;

/**
 * MallHomeFragment用Listener
 */
final class PageSelectListener implements ViewPager.OnPageChangeListener {

	private MallMainFragment owner;

	PageSelectListener(MallMainFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.pageTitle = (String) owner.pagerAdapter.getPageTitle(position);
	}

}
