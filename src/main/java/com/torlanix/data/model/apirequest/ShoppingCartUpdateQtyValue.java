package com.torlanix.data.model.apirequest;

/**
 * JSON of the form field qty of request 903.
 */
public final class ShoppingCartUpdateQtyValue {

    public int SalePageId;
    public int ShopId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
    public int Qty;

    public ShoppingCartUpdateQtyValue() {
    }
}
