package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

/**
 * Click on a list-mode product row: posts a SalePageListClickEvent that the list screen handles.
 */
final class SalePageListClickListener implements View.OnClickListener {
    private SalePageViewHolder2.NormalSalePageViewHolder owner;
    private int position;

    SalePageListClickListener(SalePageViewHolder2.NormalSalePageViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * salePage is read from the holder at click time; position was fixed when this listener was
     * created.
     */
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new SalePageListClickEvent(this.owner.salePage, this.position));
    }
}
