/*
 * Pairs an int value named icoRes with a display name; both are fixed at construction and cannot
 * change.
 */
package com.fenvinex.tutu.mode;

public class ShareItemBean {

    private int icoRes;
    private String name;

    public ShareItemBean(int icoRes, String name) {
        this.icoRes = icoRes;
        this.name = name;
    }

    public int getIcoRes() {
        return icoRes;
    }

    public String getName() {
        return name;
    }
}
