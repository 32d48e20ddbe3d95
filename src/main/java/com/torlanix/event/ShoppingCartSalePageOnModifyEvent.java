/*
 * Event carrying a View, the cart data and an int position, all set at construction. Only the data
 * and the position have getters.
 */
package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;

public class ShoppingCartSalePageOnModifyEvent
{
	private View mView;
	private ShoppingCartData mData;
	private int mPosition;

	public ShoppingCartData getmData()
	{
		return mData;
	}

	public int getmPosition()
	{
		return mPosition;
	}

	public ShoppingCartSalePageOnModifyEvent(View view, ShoppingCartData data, int position)
	{
		this.mView = view;
		this.mData = data;
		this.mPosition = position;
	}

}
