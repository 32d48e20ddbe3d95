/*
 * RecyclerView that keeps the scroll listener and the most recent ItemTouchListener it is given in
 * fields, along with a URL and top and bottom buttons set from outside. It makes the vertical
 * scroll offset public. It also offers a scroll to the top that turns on the grid layout manager's
 * fastScroll flag only for the length of that call.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * RecyclerView that keeps references to its scroll listener, its ItemTouchListener, and
 * the top and bottom buttons.
 */
public class ScrollRecyclerView extends RecyclerView {
    private String url;
    public RecyclerView.OnScrollListener scrollListener;
    private ImageButton topButton;
    private ProductBuyButtonLayout bottomButton;
    private ItemTouchListener touchListener;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        // Only the last ItemTouchListener added is kept. Every listener is still
        // registered with the view.
        if(listener instanceof ItemTouchListener) {
            this.touchListener = (ItemTouchListener)listener;
        }

        super.addOnItemTouchListener(listener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        super.setOnScrollListener(listener);
        // The listener is kept in a public field so that other code can read it back.
        this.scrollListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTopBtn(ImageButton topBtn) {
        this.topButton = topBtn;
    }

    /**
     * Makes the protected computeVerticalScrollOffset available to callers outside the view.
     */
    public final int getVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public void setBottomButton(ProductBuyButtonLayout bottomButton) {
        this.bottomButton = bottomButton;
    }

    public void smoothScrollToPosition(final int position) {
        super.smoothScrollToPosition(position);
    }

    public final void scrollToTop(final int index) {
        ((SmoothGridLayoutManager)this.getLayoutManager()).fastScroll = true;
        // RecyclerView passes the request to the layout manager during this call, so the manager
        // sees fastScroll true only while the scroll is being started. The layout manager must be
        // a SmoothGridLayoutManager, or the cast above throws.
        this.smoothScrollToPosition(0);
        ((SmoothGridLayoutManager)this.getLayoutManager()).fastScroll = false;
    }
}
