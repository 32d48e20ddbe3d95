package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

final class SalePageClickListener5 implements View.OnClickListener {
    private SalePageViewHolder2.LargeSalePageViewHolder owner;
    private int position;

    SalePageClickListener5(SalePageViewHolder2.LargeSalePageViewHolder salePageViewHolder2, int position) {
        this.owner = salePageViewHolder2;
        this.position = position;
    }

    /**
     * salePage is read from the holder at click time. position was fixed when
     * this listener was created.
     */
    public final void onClick(View v) {
        EventBus.getInstance().post(new SalePageListClickEvent(this.owner.salePage, this.position));
    }
}
