/*
 * Click listener for the shop home page's top button; it smooth-scrolls the fragment's recycler
 * view back to adapter position 0.
 */
package app.ui;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {

    private ShopHomeFragment fragment;

    ScrollToTopClickListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.recyclerView.smoothScrollToPosition(0);
    }
}
