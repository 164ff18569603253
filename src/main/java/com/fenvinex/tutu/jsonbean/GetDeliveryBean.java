/*
 * Response whose data is one delivery address with a string id, recName, rectelPhone, recProv,
 * recCity, recArea and detailAddress, plus an int isDefalut flag.
 */
package com.fenvinex.tutu.jsonbean;

public class GetDeliveryBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String recName;
        private String rectelPhone;
        private String recProv;
        private String recCity;
        private String recArea;
        private String detailAddress;
        /**
         * Has the same fields as each entry of the delivery list response, but as a single object
         * instead of a list; isDefalut is 0 when the key is absent.
         */
        private int isDefalut;

        public String getId() {
            return id;
        }

        public String getRecName() {
            return recName;
        }

        public String getRectelPhone() {
            return rectelPhone;
        }

        public String getRecProv() {
            return recProv;
        }

        public String getRecCity() {
            return recCity;
        }

        public String getRecArea() {
            return recArea;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public int getIsDefalut() {
            return isDefalut;
        }
    }
}
