package com.torlanix.event;

/**
 * Asks the product page to share its sale page to Facebook.
 */
public class ProductSalePageShareEvent
{
}
