/*
 * Click handler for a small sale page item that posts a SalePageListClickEvent with the holder's
 * sale page and the position fixed at construction to the default EventBus.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import app.ui.EventBus;

final class SalePageClickListener3
implements View.OnClickListener
{
private int                                       position;
private SalePageViewHolder2.SmallSalePageViewHolder item;

SalePageClickListener3(SalePageViewHolder2.SmallSalePageViewHolder item, int position)
{
	this.item = item;
	this.position = position;
}

public final void onClick(View paramView)
{
	EventBus.getDefault().post(new SalePageListClickEvent(this.item.salePage, this.position));
}
}
