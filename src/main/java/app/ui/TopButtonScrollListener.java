/*
 * Scroll listener that shows the home page's top button once the user scrolls past the section
 * items into the sale-page list, and hides it again above that point. It reads the fragment's
 * loadedItemCount and does nothing while that count is zero.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TopButtonScrollListener extends RecyclerView.OnScrollListener {
    private ShopHomeFragment fragment;
    private GridLayoutManager layoutManager;
    private HeaderFooterAdapter hfaAdapter;
    private View btnTop;

    TopButtonScrollListener(
            ShopHomeFragment fragment,
            GridLayoutManager layoutManager,
            HeaderFooterAdapter hfaAdapter,
            View btnTop) {

        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.hfaAdapter = hfaAdapter;
        this.btnTop = btnTop;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // intentionally left empty
    }

    @Override
    public void onScrolled(RecyclerView view, int dX, int dY) {
        if (fragment.loadedItemCount > 0) {
            int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
            // Header and footer views are subtracted so the position counts content items only;
            // for example, a last visible position of 15 with 3 headers gives 12, which shows the
            // button when loadedItemCount is 12.
            int visibleItem = lastVisibleItem - this.hfaAdapter.headerFooterViews.size();

            // The current visibility is checked first, so setVisibility is called only when the
            // state actually changes, not on every scroll callback.
            if (this.btnTop.getVisibility() == View.GONE && visibleItem >= fragment.loadedItemCount) {
                int itemCount = fragment.loadedItemCount;
                this.btnTop.setVisibility(View.VISIBLE);
            }
            else if (this.btnTop.getVisibility() == View.VISIBLE && visibleItem < fragment.loadedItemCount) {
                this.btnTop.setVisibility(View.GONE);
            }
        }
    }
}
