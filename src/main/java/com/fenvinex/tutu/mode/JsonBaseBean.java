/*
 * Holds an int code and a String msg with getters only; the Gson converter in ApiServiceFactory
 * fills them when editUser's response is parsed.
 */
package com.fenvinex.tutu.mode;

public class JsonBaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
