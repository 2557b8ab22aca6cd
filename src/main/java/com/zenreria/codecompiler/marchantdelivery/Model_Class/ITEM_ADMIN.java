package com.zenreria.codecompiler.marchantdelivery.Model_Class;

/**
 * An order as the admin reads it: marCall is the merchant's number, key the order's key under
 * ORDER, taken from its snapshot.
 */
public class ITEM_ADMIN extends ITEM {
    String marCall, key;

    public String getMarCall() { return marCall; }
    public void setMarCall(String marCall) { this.marCall = marCall; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
