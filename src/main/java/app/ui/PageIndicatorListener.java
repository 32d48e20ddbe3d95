/*
 * Keeps the gallery's page counter in step with the pager, showing the selected page as a
 * one-based position over the adapter's page count; the scroll callbacks do nothing.
 */
package app.ui;

import android.support.v4.view.ViewPager;

/**
 * Listener for page control change.
 */
final class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    private ProductInfoFragment gallery;

    PageIndicatorListener(ProductInfoFragment gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onPageScrolled(int position, float percentage, int pixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int index) {

        // index is zero-based, so selecting the third of five pages shows 3/5.
        gallery.imageIndicator.setText((index + 1) + "/"
                + gallery.pagerAdapter.getCount());
    }

}
