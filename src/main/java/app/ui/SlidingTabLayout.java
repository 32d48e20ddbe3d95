/*
 * Keeps a row of page tabs in step with a ViewPager. setViewPager builds one TextView per adapter
 * page inside TabStrip and puts InternalPageListener on the pager. Pager events then write
 * TabStrip's selectedPosition and selectionOffset, which its onDraw reads to place the line, and
 * scroll this view so the current tab stays visible. A tab tap only calls setCurrentItem; the
 * pager's resulting events do the rest. The caller's page listener and tab click listener are
 * called after this internal handling.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of text tabs over a ViewPager: one tab per page titled with the adapter's
 * page title, a line under the selected tab that follows the swipe, and a tap on a tab selects its
 * page. Tabs share the width evenly when they all fit.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DP = 16;
    private static final int TAB_TEXT_SIZE_SP = 14;
    private static final int INDICATOR_HEIGHT_DP = 3;
    /**
     * Becomes titleOffset in pixels in the constructor, truncated by the cast: at density 2 this
     * is 48px.
     */
    private static final int TITLE_OFFSET_DP = 24;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * The pager's own listener slot holds InternalPageListener, so other code must register here
     * to get page events.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnClickListener tabClickListener;
    private final int titleOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip fill the width when the tabs are narrower than the view.
        setFillViewport(true);
        titleOffset = (int) (TITLE_OFFSET_DP * getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(context);
        // A HorizontalScrollView takes a single child, so every tab lives in this strip.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener gets the pager's page events after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Called for every tap on a tab, after its page has been selected.
     */
    public void setOnTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter. Call it again after pages are added.
     */
    public void setViewPager(ViewPager pager) {
        // Old tabs are removed first, so calling this again rebuilds the tabs rather than adding a
        // second set.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            // setOnPageChangeListener replaces whatever single listener the pager had before.
            pager.setOnPageChangeListener(new InternalPageListener());
            populateTabStrip();
        }
    }

    /**
     * The tab at position, or null when there is none.
     */
    public TextView getTabView(int position) {
        View child = tabStrip.getChildAt(position);
        // getChildAt gives null for an index outside the strip, which becomes null here too.
        return child instanceof TextView ? (TextView) child : null;
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter yet, the strip stays empty until setViewPager is called again after one
        // is set.
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = createTabView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new TabClickListener(i));
            // Each tab keeps its text width, and equal weights split the leftover width. In a
            // 300px strip with tabs 80px and 100px wide, each gets 60px more: 140px and 160px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
            tabStrip.addView(tab, params);
        }
        // The line starts under the pager's current page with no drag offset, even before any page
        // event arrives.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
        tabStrip.selectionOffset = 0.0F;
        updateSelectedTab(viewPager.getCurrentItem());
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setSingleLine();
        // The same padding goes on all four sides, 16dp each.
        int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void updateSelectedTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Scrolls the strip back to the current page's tab when the view is attached again.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Positions outside the tabs are ignored, so an empty strip or a stale index never
        // scrolls.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // For tab 3 at left 400px, a drag offset of 50px and a titleOffset of 48px, the view
            // scrolls to 402px. Tab 0 with no offset scrolls to its left edge unchanged.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // Keeps part of the previous tab in view.
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private final class InternalPageListener implements ViewPager.OnPageChangeListener {
        /**
         * The last state the pager reported; onPageSelected reads it to tell a settled change from
         * one made mid-drag.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Scrolls by the dragged share of the tab's width: offset 0.5 on a 200px tab moves
            // 100px further.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A tap moves the pager without scroll events, so the strip is set here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0.0F);
                scrollToTab(position, 0);
            }
            // The selected flag on each tab is updated on every selection, whether it came from a
            // drag or a tap.
            updateSelectedTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    private final class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The pager's own callbacks then move the line and update the selected tab, before the
            // caller's click listener runs.
            viewPager.setCurrentItem(position);
            if (tabClickListener != null) {
                tabClickListener.onClick(v);
            }
        }
    }

    /**
     * The row of tabs, which draws the selection line under the selected tab.
     */
    private static final class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final Paint bottomBorderPaint = new Paint();
        private final int indicatorHeight;
        int selectedPosition;
        /**
         * Fraction of the drag towards the next tab, from 0 to below 1. It is written by
         * onViewPagerPageChanged and populateTabStrip and read in onDraw.
         */
        float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout does not call onDraw by default; without this the border and the line
            // would never be drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = (int) (INDICATOR_HEIGHT_DP * density);
            indicatorPaint.setColor(Color.parseColor("#ff5a5f"));
            bottomBorderPaint.setColor(Color.parseColor("#26000000"));
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            // The thin border under the whole strip.
            canvas.drawRect(0, height - 1, getWidth(), height, bottomBorderPaint);
            // A selectedPosition beyond the tabs, for instance after they were rebuilt with fewer
            // pages, draws only the border.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                if (selectionOffset > 0.0F && selectedPosition < childCount - 1) {
                    // Slides the line towards the next tab while the pager is dragged.
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // With selectionOffset 0.25, the current tab's left at 0 and the next tab's
                    // left at 200, the line starts at 50.
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1.0F - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1.0F - selectionOffset) * right);
                }
                // The line covers the bottom indicatorHeight pixels and is drawn after the border,
                // so it lies over it.
                canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
            }
        }
    }
}
