/*
 * Every value is a String and is null until set. This class has no serialization or encryption
 * code of its own.
 */
package com.torlanix.data.model.apirequest;

/**
 * Smart Wi-Fi binding check, sent encrypted.
 */
public final class SmartWifiModel {

    public String ShopID;
    public String DeviceMAC;
    public String GUID;
    public String UDID;
    public String token;
    public String DeviceIP;
    public String apMAC;
    public String PlatformID;

    public SmartWifiModel() {
    }
}
