/*
 * On a click, posts a SalePageHeadClickEvent carrying the id of the holder's head page to the
 * default EventBus, reading the id at click time.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.SalePageHeadClickEvent;

final class SalePageHeadClickListener implements View.OnClickListener {

    private SalePageViewHolder2.HeadSalePageViewHolder holder;

    SalePageHeadClickListener(SalePageViewHolder2.HeadSalePageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new SalePageHeadClickEvent(holder.headPage.id));
    }

}
