package com.torlanix.event;

/**
 * Posted after the cart count has been saved; subscribers read the count from the prefs.
 */
public class ShoppingCartCountEvent
{
}
