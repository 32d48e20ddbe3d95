package com.torlanix.data.model.notify;

/**
 * Device registration sent encrypted by request 700.
 */
public final class NotifyRegister {

    public String UDID;
    public int ShopID;
    public String platformID;
    public String token;

    public NotifyRegister() {
    }
}
