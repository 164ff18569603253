/*
 * Models a response whose data holds a double version and a url string.
 */
package com.fenvinex.tutu.jsonbean;

public class GetVersionBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * As a double, 1.10 becomes 1.1 and compares lower than 1.9.
         */
        private double version;
        private String url;

        public double getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
