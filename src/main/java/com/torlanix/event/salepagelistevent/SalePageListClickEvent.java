package com.torlanix.event.salepagelistevent;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Posted when a product of a product list is tapped, with the product and its position in the
 * list.
 */
public class SalePageListClickEvent
{
	private SalePageShort salePageShort;
	private int index;

	public SalePageListClickEvent(SalePageShort salePageShort, int index)
	{
		this.salePageShort = salePageShort;
		this.index = index;
	}

	public SalePageShort getSalePageShort()
	{
		return salePageShort;
	}

	public int getIndex()
	{
		return index;
	}
}
