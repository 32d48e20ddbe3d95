/*
 * Event with no fields; its type alone is the signal receivers react to.
 */
package com.torlanix.event;

public class ECouponFBpushEvent {
    public ECouponFBpushEvent(){
    }
}
