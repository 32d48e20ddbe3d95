/*
 * Event wrapping a single SalePage given at construction, available through getSalepage().
 */
package com.torlanix.event;

import com.torlanix.data.model.salepage.SalePage;

public class ProductSalePageEvent
{
	private SalePage salepage;

	public ProductSalePageEvent(SalePage salepage)
	{
		this.salepage = salepage;
	}

	public SalePage getSalepage()
	{
		return salepage;
	}

}
