package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that asks for more entries when the end of the list comes near
 */
public final class HomeScrollCallback extends RecyclerView.OnScrollListener
{
    public HomeScrollCallback(OnLoadMoreListener loadMoreListener)
    {
        this(loadMoreListener, null);
    }

    public HomeScrollCallback(OnLoadMoreListener loadMoreListener,
                              RecyclerView.OnScrollListener listener)
    {
        this.loadMoreListener = loadMoreListener;
        this.scrollListener = listener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        // last item visible
        int lastVisibleItem;
        if (layoutManager instanceof GridLayoutManager)
        {
            GridLayoutManager glManager = (GridLayoutManager) layoutManager;
            lastVisibleItem = glManager.findLastVisibleItemPosition();
        }
        else
        {
            LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            lastVisibleItem = llManager.findLastVisibleItemPosition();
        }

        // after loading the next item element, the item count gets bigger
        if (isLoading)
        {
            if (itemCount > previousTotal)
            {
                isLoading = false;
            }
        }
        // near the end: ten or fewer items after the last visible one
        else if ((itemCount - lastVisibleItem) <= 10)
        {
            isLoading = true;
            if (loadMoreListener != null)
            {
                loadMoreListener.onLoadMore();
            }
        }

        previousTotal = itemCount;
        if (scrollListener != null)
        {
            scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
    private boolean isLoading;
    private int previousTotal;
    private RecyclerView.OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Interface for loading more entries
     */
    public interface OnLoadMoreListener
    {
        /**
         * callback for loading more entries
         */
        void onLoadMore();
    }
}
