/*
 * Forwards a tap on a small sale-page row to the adapter's listener, passing the item at the
 * holder's position.
 */
package app.ui;

import android.view.View;

final class SmallItemClickListener
        implements View.OnClickListener
{
    private SmallSalePageAdapter.SmallItemViewHolder viewHolder;
    private SmallSalePageAdapter adapter;

    SmallItemClickListener(SmallSalePageAdapter.SmallItemViewHolder vh, SmallSalePageAdapter adapter)
    {
        this.viewHolder = vh;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        if (adapter.listener == null)
            return;
        // Position is read at click time, so a recycled holder reports the row it currently shows.
        int i = viewHolder.getPosition();
        SaleRankingGridLayout.SaleRankingItem item = adapter.items.get(i);
        adapter.listener.onItemClick(item);
    }
}
