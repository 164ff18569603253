/*
 * Response whose data holds two strings, a name and expressInfo, with no further structure parsed
 * here.
 */
package com.fenvinex.tutu.jsonbean;

public class GetExpressInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String expressInfo;

        public String getName() {
            return name;
        }

        public String getExpressInfo() {
            return expressInfo;
        }
    }
}
