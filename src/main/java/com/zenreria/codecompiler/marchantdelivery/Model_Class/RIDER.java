/*
 * One rider record mapped by getter and setter names; a picked rider's name, number and uid are
 * written onto the order.
 */
package com.zenreria.codecompiler.marchantdelivery.Model_Class;

/**
 * A rider under RIDER.
 */
public class RIDER {
    String name, number, uid;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}
