package app.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torlanix.product.LargePicturePagerActivity;

/**
 * Keeps a "current/total" counter text in step with a ViewPager. Only page selection updates it;
 * the scroll callbacks do nothing.
 */
public final class PageCounterListener
implements ViewPager.OnPageChangeListener {
    private LargePicturePagerActivity activity;
    private TextView pageCounter;
    private int pageCount;

    public PageCounterListener(LargePicturePagerActivity largePicturePagerActivity, TextView textView, int count) {
        this.activity = largePicturePagerActivity;
        this.pageCounter = textView;
        this.pageCount = count;
    }

    public final void onPageSelected(int position) {
        // Positions are zero-based, so position 0 of 5 shows "1/5". pageCount is fixed at
        // construction and does not follow later changes to the pager.
        this.pageCounter.setText((CharSequence)(position + 1 + "/" + this.pageCount));
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
