/*
 * A record of nine values set by the constructor: a boolean line flag plus strings for phone, ids,
 * state, type, price, maximum price and time. Only phone and state can change afterwards, through
 * setters that overwrite the value without any check.
 */
package com.fenvinex.tutu.mode;

public class RedpacketBean {

    /**
     * This boolean comes first in the constructor, ahead of eight Strings, so the string arguments
     * must follow exactly the field order below.
     */
    private boolean isLine;
    private String phone;
    private String id;
    private String userId;
    private String state;
    private String type;
    /**
     * Price and priceMax are Strings, so any numeric comparison or formatting is up to the reader;
     * "10" and "10.0" are different strings.
     */
    private String price;
    private String priceMax;
    private String time;

    public RedpacketBean(boolean isLine, String phone, String id, String userId, String state, String type, String price, String priceMax, String time) {
        this.isLine = isLine;
        this.phone = phone;
        this.id = id;
        this.userId = userId;
        this.state = state;
        this.type = type;
        this.price = price;
        this.priceMax = priceMax;
        this.time = time;
    }

    public boolean isLine() {
        return isLine;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public String getTime() {
        return time;
    }
}
