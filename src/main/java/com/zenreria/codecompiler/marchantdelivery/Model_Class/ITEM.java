/*
 * Maps one order record by getter and setter names, so each field name must match its stored key,
 * such as cusname or onway. It declares no constructor, and the database library uses the implicit
 * public no-argument one when reading.
 */
package com.zenreria.codecompiler.marchantdelivery.Model_Class;

/**
 * An order under ORDER. name, address and uid are the merchant's; number is the customer's.
 */
public class ITEM {
    String date, cusname, cusaddress, description, name, address, number, uid;
    /**
     * A price of 0 hides the price row in both order lists, as the tests show for orders stored
     * with price 0.
     */
    int price;
    /**
     * Delivery stages in order: accept, then onway, then delivered. The admin rows refuse a later
     * stage before an earlier one.
     */
    boolean accept, onway, delivered;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getCusname() { return cusname; }
    public void setCusname(String cusname) { this.cusname = cusname; }
    public String getCusaddress() { return cusaddress; }
    public void setCusaddress(String cusaddress) { this.cusaddress = cusaddress; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public boolean isAccept() { return accept; }
    public void setAccept(boolean accept) { this.accept = accept; }
    public boolean isOnway() { return onway; }
    public void setOnway(boolean onway) { this.onway = onway; }
    public boolean isDelivered() { return delivered; }
    public void setDelivered(boolean delivered) { this.delivered = delivered; }
}
