/*
 * Wraps the cart data passed to the constructor and returns it as given through getData().
 */
package com.torlanix.event;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;

/**
 * 被點擊的購物車資料，用在於代入被使用者點擊過的那項商品，供下個Activity使用
 */
public class ShoppingCartSelectCouponEvent
{
	private ShoppingCartData data;

	public ShoppingCartData getData()
	{
		return data;	
	}

	public ShoppingCartSelectCouponEvent(ShoppingCartData data)
	{
		this.data = data;
	}

}
