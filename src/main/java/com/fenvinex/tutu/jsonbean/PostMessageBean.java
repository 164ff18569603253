/*
 * Read-only model of a response whose data holds two strings, code and checkCode, each null until
 * filled.
 */
package com.fenvinex.tutu.jsonbean;

public class PostMessageBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String checkCode;

        public String getCode() {
            return code;
        }

        public String getCheckCode() {
            return checkCode;
        }
    }
}
