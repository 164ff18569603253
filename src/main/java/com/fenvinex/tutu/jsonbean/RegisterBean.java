/*
 * Models a response whose data holds a single code string.
 */
package com.fenvinex.tutu.jsonbean;

import com.google.gson.annotations.SerializedName;

public class RegisterBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gson reads the JSON key "code" into codeX through this annotation.
         */
        @SerializedName("code")
        private String codeX;

        public String getCodeX() {
            return codeX;
        }
    }
}
