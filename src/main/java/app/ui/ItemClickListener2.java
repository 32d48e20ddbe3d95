/*
 * Click handler for each sale-page cell that passes the clicked sale page to the adapter's
 * listener. It reads the holder's position at click time and looks the entry up in the adapter's
 * list, so a recycled holder reports the entry it currently shows.
 */
package app.ui;

import android.view.View;

import app.ui.PromotionAdapter.PromotionItem;
import app.ui.PromotionAdapter.SalePageHolder;
import app.ui.PromotionAdapter.SalePageItem;

final class ItemClickListener2 implements View.OnClickListener {

    private SalePageHolder holder;
    private PromotionAdapter adapter;

    ItemClickListener2(SalePageHolder holder, PromotionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (adapter.listener == null) {
            return;
        }
        int position = holder.getPosition();
        PromotionItem item = adapter.items.get(position);
        // Only sale-page entries are reported; any other entry type is ignored.
        if (item instanceof SalePageItem) {
            SalePageItem salePageItem = (SalePageItem) item;
            adapter.listener.onSalePageClick(salePageItem.salePage);
        }
    }
}
