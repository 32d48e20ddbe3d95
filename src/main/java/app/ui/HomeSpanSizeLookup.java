/*
 * Gives sale-page-list and hot-sale-ranking cells one grid span and every other view type two;
 * before an adapter is assigned, every position gets one span.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public AnimatedListAdapter adapter;

    @Override
    public final int getSpanSize(int position) {
        if (this.adapter == null) {
            return 1;
        } else {
            int viewType = this.adapter.getItemViewType(position);
            return viewType != com.torlanix.shop.s001042.R.id.salepage_list && viewType != com.torlanix.shop.s001042.R.id.hotsale_ranking ? 2 : 1;
        }
    }
}
