/*
 * Common code and msg fields that the other response beans inherit.
 */
package com.fenvinex.tutu.jsonbean;

public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
