/*
 * Models a response whose data is a list of key/value string pairs directly, not an object
 * wrapping a list; getData returns null if that list is never filled.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetProductParam extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
