/*
 * A string key and value pair. Note that the constructor takes the value first and the key second.
 */
package com.fenvinex.tutu.mode;

public class ProductParam {

    private String value;
    private String key;

    public ProductParam(String value, String key) {
        this.value = value;
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
