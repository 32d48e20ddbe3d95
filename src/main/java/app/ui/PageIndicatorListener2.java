/*
 * Relays ViewPager scroll states to the owning SalePageViewHolder's handler, as message 0 when
 * idle and 1 otherwise. On each page change it updates the holder's image indicator to a one-based
 * position over the adapter's count.
 */
package app.ui;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener2 implements ViewPager.OnPageChangeListener {

    private SalePageViewHolder owner;

    PageIndicatorListener2(SalePageViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            owner.handler.sendEmptyMessage(0);
        } else {
            owner.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onPageScrolled(int position, float position_num, int i1) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (owner.imageIndicator != null) {
            // Position is zero-based, so the first of 5 pages shows 1/5.
            owner.imageIndicator.setText(position + 1 + "/"
                    + owner.imagesPager.getAdapter().getCount());
        }
    }
}
