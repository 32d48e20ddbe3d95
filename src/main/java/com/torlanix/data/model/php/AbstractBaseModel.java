package com.torlanix.data.model.php;

/**
 * Fields shared by the O2O (PHP) feed models: the item id, its content block and its type text
 * (for coupons, e.g. "不限量" for an unlimited coupon). Subclasses that are Parcelable decide
 * themselves whether these travel in the Parcel.
 */
public abstract class AbstractBaseModel {

    public int id;
    public PhpContentElement content;
    public String type;
}
