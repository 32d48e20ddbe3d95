/*
 * Turns a LinearLayout's existing child TextViews into section tabs for a ScrollRecyclerView.
 * setRecyclerView takes effect only once. It stores the list, toolbar and tab items, chains this
 * view's TabScrollListener behind the activity's ToolbarScrollListener, and labels the children
 * through bindTabs. During scrolling, TabScrollListener finds the laid-out item lying under the
 * toolbar plus sticky tab height, maps its position to tab 0, 1 or 2, and marks only that child
 * selected. It also pauses image loading while the list moves and resumes it when the list is
 * idle. The selected index is kept across recreation through SavedState.
 */
package com.torlanix.product.productplus.stickytab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.ui.ActionBarUtils;
import app.ui.SavedStateCreator;
import app.ui.ScrollRecyclerView;
import app.ui.StickyTabClickListener;
import app.ui.UiHelper;

public class StickyTab extends LinearLayout
{
    private int actionBarHeight;
    private int screenWidth;
    private int selectedTab;
    private int itemCount;
    private int screenHeight;
    private int currentPosition;
    private List<ProductPlusActivity.TabItem> items;
    private ProductPlusActivity.ToolbarScrollListener tabListener;
    private ScrollRecyclerView recyclerView;
    private Toolbar toolbar;
    private Context context;
    private Paint fillPaint;
    private Paint strokePaint;
    private int textColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private float alpha = 0;
    private int paddingLeft = 8;
    private int indicatorHeight = 2;
    private int textSize = 12;
    private int strokeWidth = 1;
    private int offset = 0;
    private int tabHeight = 52;
    private int paddingHorizontal = 24;
    private int paddingVertical = 16;
    private int unselectedTextColor = 0xFF666666;
    private Typeface typeface = null;
    private int maxLines = 1;
    private int backgroundResId = R.drawable.background_tab;
    /**
     * Created with the view, so getScrollListener returns the same instance before and after
     * setRecyclerView.
     */
    private TabScrollListener scrollListener = new TabScrollListener();

    /**
     * Stores the position and returns it unchanged, so a caller can use the assignment as a value.
     */
    public static int setCurrentPosition(StickyTab tab, int position)
    {
        tab.currentPosition = position;
        return position;
    }

    public static List<ProductPlusActivity.TabItem> getItems(StickyTab tab)
    {
        return tab.items;
    }

    public static ScrollRecyclerView getRecyclerView(StickyTab tab)
    {
        return tab.recyclerView;
    }

    public static int getCurrentPosition(StickyTab tab)
    {
        return tab.currentPosition;
    }

    public static TabScrollListener getScrollListener(StickyTab tab)
    {
        return tab.scrollListener;
    }

    public static Toolbar getToolbar(StickyTab tab)
    {
        return tab.toolbar;
    }

    /**
     * This constructor skips init, so context, screen size and actionBarHeight stay unset or zero
     * when the view is built from code.
     */
    public StickyTab(Context context)
    {
        super(context);
    }

    public StickyTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public StickyTab(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

        TypedValue tv = new TypedValue();
        // If the theme has no actionBarSize attribute, actionBarHeight stays 0.
        if (this.context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
    }

    public void setRecyclerView( ScrollRecyclerView recyclerView, List<ProductPlusActivity.TabItem> items , Toolbar toolbar){

        // Once a list is attached, later calls are ignored even if they pass a different list,
        // items or toolbar.
        if (this.recyclerView != null)
        {
            return;
        }
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        // The list's scrollListener must be a ProductPlusActivity.ToolbarScrollListener, or this
        // cast throws ClassCastException.
        this.tabListener = (ProductPlusActivity.ToolbarScrollListener) this.recyclerView.scrollListener;
        // Chains this view's scroll listener behind the activity's, so tab selection follows the
        // scrolls the activity listener receives.
        this.tabListener.wrappedListener = this.scrollListener;
        this.items = items;
        bindTabs();

    }

    public final void bindTabs()
    {
        this.itemCount = items.size();

        int i = 0;
        for (ProductPlusActivity.TabItem item : this.items)
        {
            // The layout must already hold at least items.size() children, each a TextView. A
            // missing child comes back null and fails at setText. The click listener gets i-1
            // because i has already been incremented, so the first item binds index 0.
            TextView tvTab = (TextView)this.getChildAt(i++);
            tvTab.setText(item.title);
            tvTab.setOnClickListener(new StickyTabClickListener(this,(i-1),item));
        }

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Both branches return, so nothing is drawn beyond what LinearLayout itself draws.
        if (this.isInEditMode())
        {
            return;
        }

        if (!this.isInEditMode() && itemCount != 0)
        {
            return;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // The cast assumes the state came from onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Only the index is restored; child selection is next changed by the scroll listener.
        this.selectedTab = ss.selectedTab;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.selectedTab = this.selectedTab;
        return ss;
    }

    public static class SavedState extends BaseSavedState
    {
        int selectedTab;

        /**
         * This public constructor exposes the private Parcel constructor to outside classes; the
         * byte argument only gives it a distinct signature.
         */
        public SavedState(Parcel in, byte unused)
        {
            this(in);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        private SavedState(Parcel in)
        {
            super(in);
            // Must read in the same order writeToParcel writes: the super state first, then
            // selectedTab.
            selectedTab = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedTab);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    public final class TabScrollListener extends RecyclerView.OnScrollListener
    {
        private StickyTab tab;
        /**
         * When set, the next idle state clears the flag and returns early. Nothing follows that
         * return, so clearing the flag is its only effect.
         */
        public boolean skipNextScroll = false;

        private TabScrollListener()
        {
            tab = StickyTab.this;
        }

        private boolean scrolledDown = false;
        private int lastScrollY = 0;

        @Override
        public final void onScrolled( RecyclerView recyclerView, int dx, int dy )
        {
            super.onScrolled(recyclerView, dx, dy);
            // The list must be a ScrollRecyclerView to supply an absolute vertical offset.
            int currentScrollY = ((ScrollRecyclerView)recyclerView).getVerticalScrollOffset();

            // Equal offsets leave scrolledDown as it was.
            if (lastScrollY > currentScrollY)
            {
                // scrolled up
                this.scrolledDown = false;
            }
            else if (lastScrollY < currentScrollY)
            {
                // scrolled down
                this.scrolledDown = true;
            }
            lastScrollY = currentScrollY;

            // Every position is checked, but findViewByPosition returns null for items that are
            // not laid out, so only attached views reach the span test.
            int totalCount = recyclerView.getLayoutManager().getItemCount();
            for (int i = 0; i < totalCount; i++)
            {
                View item = recyclerView.getLayoutManager().findViewByPosition(i);

                if (item == null)
                {
                    continue;
                }

                if (!item.isShown())
                {
                   continue;
                }
                int top = item.getTop();
                int bottom = item.getBottom();

                // the item lying under the bottom edge of the toolbar and sticky tab decides the selected tab
                ActionBarUtils.getInstance();
                int barHeight = ActionBarUtils.getActionBarHeight();
                ActionBarUtils.getInstance();
                // The threshold is a pixel y coordinate inside the list, equal to the action bar
                // height plus the sticky tab height.
                int tabScrollThreshold = barHeight + ActionBarUtils.getStickyTabHeight();

                // An item matches when top <= threshold < bottom. For example, with a bar of 168
                // and a tab of 156 the threshold is 324, so an item spanning 300 to 600 matches.
                // The first matching item wins because of the break.
                if (tabScrollThreshold >= top && tabScrollThreshold <bottom)
                {
                    UiHelper.noOp();
                    int position = 0;
                    // Positions 0–2 map to tab 0, 3–4 to tab 1, and 5 or more to tab 2, so the
                    // layout needs at least three children.
                    if (i >= 5)
                    {
                        position = 2;
                    }
                    else if (i >= 3)
                    {
                        position = 1;
                    }

                    // Every child is cleared before the chosen one is set, so exactly one tab
                    // shows as selected.
                    for (int j = 0; j < this.tab.getChildCount(); j++)
                    {
                        this.tab.getChildAt(j).setSelected(false);
                    }

                    View tabView = this.tab.getChildAt(position);
                    tabView.setSelected(true);
                    this.tab.selectedTab = position;

                    break;
                }
            }
        }

        @Override
        public final void onScrollStateChanged( RecyclerView recyclerView, int newState )
        {
            super.onScrollStateChanged(recyclerView, newState);

            // Image loading is paused for every non-idle state, dragging or settling, and resumed
            // only once scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                // resume loading image
                ImageLoader.getInstance().resume();

                if (this.skipNextScroll)
                {
                    this.skipNextScroll = false;
                    return;
                }
            }
            else
            {
                // pause load image
                ImageLoader.getInstance().pause();
            }
        }
    }
}
