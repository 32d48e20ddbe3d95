/*
 * Base activity for screens that page between fragments with a ViewPager under a SlidingTabLayout.
 * The adapter is created in onCreate, subclasses add pages with addTab, and onPostCreate binds the
 * pager and the tabs, which must already be in the layout the subclass set. The selected page
 * index is saved under savedStateSelectedNavigationItem. It is restored either in onPostCreate or
 * in onRestoreInstanceState, whichever finds the pager and pages ready. TabAdapter builds a fresh
 * fragment from a stored class and arguments for each page it is asked for.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public abstract class TabbedPageActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    public ViewPager pager;

    public TabAdapter adapter;

    public SlidingTabLayout slidingTabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter exists before onPostCreate, so addTab works from a subclass's onCreate once
        // super.onCreate has run.
        this.adapter = new TabAdapter(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Both views must come from the layout the subclass has set. onPostCreate runs after
        // onCreate, so that layout exists by now.
        this.slidingTabs = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs);
        this.pager = (ViewPager) this.findViewById(R.id.pager);

        this.pager.setAdapter(this.adapter);
        // With no saved state, -1 is passed and ViewPager clamps it to the first page. With saved
        // state the stored index is used, and -1 is used if the key is missing.
        this.pager.setCurrentItem(savedInstanceState != null
                ? savedInstanceState.getInt("savedStateSelectedNavigationItem", -1) : -1);

        this.slidingTabs.setViewPager(this.pager);
        // Page changes reach this activity through the tab strip's listener, so subclasses can
        // override the three callbacks below.
        this.slidingTabs.setOnPageChangeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onPostCreate, so on a normal restore pager is still
        // null and onPostCreate applies the index instead. This branch acts only when the pager
        // already exists and has pages.
        if (this.pager != null && savedInstanceState.containsKey("savedStateSelectedNavigationItem")
                && this.adapter.getCount() > 0) {
            this.pager.setCurrentItem(savedInstanceState.getInt("savedStateSelectedNavigationItem"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the current page so that either restore path can reselect it. This requires
        // pager, so onPostCreate must have run.
        savedInstanceState.putInt("savedStateSelectedNavigationItem", this.pager.getCurrentItem());
        super.onSaveInstanceState(savedInstanceState);
    }

    public final void addTab(String title, Class<?> clss, Bundle args) {
        TabAdapter tabAdapter = this.adapter;
        tabAdapter.tabs.add(new TabAdapter.TabInfo(clss, args, title));
        // Notifying makes an already bound pager pick up the new page.
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * No-op hooks for subclasses to override.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adapter that keeps only the class, arguments and title of each page and instantiates
     * fragments on demand. It can be used from an activity or from a parent fragment.
     */
    public static final class TabAdapter extends FragmentPagerAdapter {

        private final FragmentActivity host;

        public final ArrayList<TabInfo> tabs;

        public TabAdapter(TabbedPageActivity activity) {
            super(activity.getSupportFragmentManager());
            this.tabs = new ArrayList<>();
            this.host = activity;
        }

        public TabAdapter(TabPagerFragment fragment) {
            // Nested tabs use the child fragment manager. host is the fragment's activity, which
            // is null if the fragment is not attached yet.
            super(fragment.getChildFragmentManager());
            this.tabs = new ArrayList<>();
            this.host = fragment.getActivity();
        }

        public final Fragment getItem(int position) {
            TabInfo info = this.tabs.get(position);
            // Creates a new fragment from the stored class name and arguments.
            // FragmentPagerAdapter calls this only for positions that have no existing fragment.
            return Fragment.instantiate(this.host, info.clazz.getName(), info.args);
        }

        public final CharSequence getPageTitle(int position) {
            return this.tabs.get(position).title;
        }

        public final int getCount() {
            return this.tabs.size();
        }

        public static class TabInfo {
            Class<?> clazz;
            Bundle args;
            String title;

            public TabInfo() {

            }

            public TabInfo(Class<?> clazz, Bundle args, String title) {
                this.clazz = clazz;
                this.args = args;
                // A null title is stored as an empty string, so a page built with this constructor
                // always has a non-null title.
                if (title == null) {
                    title = "";
                }
                this.title = title;
            }

            /**
             * Cuts src into two bitmaps, each suggestedHeight wide and sliceHeight tall. The first
             * gets the top sliceHeight rows, and the second gets the remaining rows stretched or
             * shrunk to sliceHeight. For a 100x300 source with sliceHeight 200 and suggestedHeight
             * 100, rows 0 to 200 go to the first bitmap and rows 200 to 300 are stretched to 200
             * rows in the second. src is recycled, so callers must not use it afterwards.
             */
            public static Bitmap[] splitBitmap(Bitmap src, int sliceHeight, int suggestedHeight) {
                Bitmap[] bitmaps = new Bitmap[]{
                        Bitmap.createBitmap(suggestedHeight, sliceHeight, Bitmap.Config.ARGB_8888),
                        Bitmap.createBitmap(suggestedHeight, sliceHeight, Bitmap.Config.ARGB_8888)
                };

                Canvas canvas1 = new Canvas(bitmaps[0]);
                Canvas canvas2 = new Canvas(bitmaps[1]);

                Rect srcRect = new Rect(0, 0, suggestedHeight, sliceHeight);
                Rect destRect = new Rect(0, 0, suggestedHeight, sliceHeight);
                // A null Paint draws with default settings.
                Paint paint = null;
                canvas1.drawBitmap(src, srcRect, destRect, paint);
                Rect srcRect2 = new Rect(0, sliceHeight, suggestedHeight, src.getHeight());
                Rect destRect2 = new Rect(0, 0, suggestedHeight, sliceHeight);
                canvas2.drawBitmap(src, srcRect2, destRect2, paint);
                src.recycle();
                return bitmaps;
            }
        }
    }
}
