package com.torlanix.event;

/**
 * Posted when the header picture of a category product list is tapped; id tells which header
 * entry was tapped.
 */
public class SalePageHeadClickEvent
{
	private int id;

	public SalePageHeadClickEvent(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
