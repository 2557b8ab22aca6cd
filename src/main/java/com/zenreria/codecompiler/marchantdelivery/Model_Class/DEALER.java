/*
 * Maps one account record to and from the database by getter and setter names. The empty
 * constructor lets the database library build an instance when reading; the full one fills every
 * field at once.
 */
package com.zenreria.codecompiler.marchantdelivery.Model_Class;

/**
 * A merchant's account under MARCHANT/<uid>. Type 1 is a merchant, any other an admin; the
 * account may sign in once permission is 1.
 */
public class DEALER {
    /**
     * The registration test expects password to hold the last four digits of number: 5678 for
     * +8801712345678.
     */
    String orgName, name, number, uid, address, password;
    /**
     * order is a count of orders; the admin merchant list shows 7 with a payment of 700. A
     * permission of 0 makes sign-in raise the approval dialog instead.
     */
    int type, permission, order;

    public DEALER() {
    }

    public DEALER(String orgName, String name, String number, String uid, String address, String password, int type, int permission, int order) {
        this.orgName = orgName;
        this.name = name;
        this.number = number;
        this.uid = uid;
        this.address = address;
        this.password = password;
        this.type = type;
        this.permission = permission;
        this.order = order;
    }

    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getPermission() { return permission; }
    public void setPermission(int permission) { this.permission = permission; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
}
