/*
 * Holds a response with code, msg and a data string; it doesn't extend BaseResponse, so these
 * three fields are all it has.
 */
package com.fenvinex.tutu.mode;

public class AlipayOrder {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
