/*
 * Response whose data is a single string, alongside the inherited code and msg.
 */
package com.fenvinex.tutu.jsonbean;

public class CreateOrderBean extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
