/*
 * A RelativeLayout that shows a tree of TreeNode items one level at a time in a list. setData
 * installs the root, adds a header holding a RecyclerView and a back row, and fills a new adapter
 * with the root items. createAdapter makes a new instance of the current adapter's class, so
 * setAdapter must supply one before setData. createHeader repoints recyclerView and backView at
 * each new header's views. stack, animating and interpolator are shared with the back-tap
 * handling.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.List;

public class SideBarView extends RelativeLayout {
    /**
     * Public and non-final. The back-tap slide reads it for both header animations.
     */
    public static int ANIMATION_DURATION = 500; // milliseconds
    /**
     * These styling values are applied only when createHeader builds a header, so a change shows
     * on the next header.
     */
    private int recyclerBackground;
    private int backTextColor;
    private int backBackground;
    private int backIcon;

    /**
     * Replaced by a fresh instance from createAdapter on each setData and on each back tap.
     */
    public SideBarAdapter adapter;
    public RecyclerView recyclerView;
    public BackItemView backView;

    /**
     * Current position of the view will show.
     */
    int currentPosition = 0;

    public NavigationStack stack = new NavigationStack();

    /**
     * Set by BackClickListener to ignore repeated taps. Nothing in this class clears it.
     */
    public boolean animating = false;
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAdapter(final SideBarAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reloads the existing adapter with the level the stack points to now.
     */
    public final void refresh() {
        adapter.setItems(stack.getCurrentItems());
        adapter.notifyDataSetChanged();
    }


    public void setData(List<TreeNode> mData) {
        // Only one header remains afterward, at index 0.
        removeAllViews();
        addView(createHeader());

        // Clearing the path makes every NavigationStack query start at the new root.
        stack.positions.clear();
        stack.root = mData;
        // createAdapter uses the class of the adapter set earlier as a template, and the result
        // then replaces it.
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setItems(mData);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Needs the adapter class to have an accessible no-argument constructor. If instantiation
     * fails, the exception is caught and null is returned.
     */
    public SideBarAdapter createAdapter() {
        SideBarAdapter adapter = null;
        try {
            adapter = this.adapter.getClass().newInstance();
        } catch (InstantiationException e) {
            new StringBuilder().append("SideBarView should not happen ").append(e);
        } catch (IllegalAccessException e) {
            new StringBuilder().append("SideBarView should not happen ").append(e);
        }

        return adapter;
    }

    public void setRecyclerViewBackground(int color) {
        recyclerBackground = color;
    }

    public void setBackBackground(int color) {
        backBackground = color;
    }

    public void setBackIcon(int icon) {
        backIcon = icon;
    }

    public void setBackTextColor(int color) {this.backTextColor = color;}

    public View createHeader() {
        // Inflated without attaching, so the caller chooses where to add the view.
        View headerView = LayoutInflater.from(getContext()).inflate(SaleRankingItem.SIDEBAR_LAYOUT, this, false);
        recyclerView = (RecyclerView) headerView.findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        // These fields now point at the new header's views, replacing those of any earlier header.
        backView = (BackItemView) headerView.findViewById(SideBarAnimator.SIDEBAR_BACK_BUTTON_ID);
        backView.setOnClickListener(new BackClickListener( SideBarView.this));
        backView.setBackgroundColor(backBackground);
        backView.setIcon(backIcon);
        backView.setTextColor(backTextColor);
        // Each header gets its own LinearLayoutManager, vertical by default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(recyclerBackground);

        return headerView;
    }
}
