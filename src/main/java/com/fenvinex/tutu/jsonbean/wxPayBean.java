/*
 * Read-only model of a response whose data holds six strings: partnerid, prepayid, noncestr,
 * timestamp, package and sign.
 */
package com.fenvinex.tutu.jsonbean;

import com.google.gson.annotations.SerializedName;

public class wxPayBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A String, so any arithmetic on it needs parsing first.
         */
        private String timestamp;
        /**
         * "package" is a Java keyword and can't be used as a field name, so the field is called
         * packageX and Gson maps the JSON key "package" onto it.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
