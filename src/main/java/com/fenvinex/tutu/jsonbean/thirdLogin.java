/*
 * Read-only model of a login response whose data holds token, id, systemId, phone, customerService
 * and imuserpass strings. It matches LoginCheckBean's data plus phone, which stays null when not
 * filled, so check it before use.
 */
package com.fenvinex.tutu.jsonbean;

public class thirdLogin extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String id;
        private String systemId;
        private String phone;
        private String customerService;
        private String imuserpass;

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getSystemId() {
            return systemId;
        }

        public String getPhone() {
            return phone;
        }

        public String getCustomerService() {
            return customerService;
        }

        public String getImuserpass() {
            return imuserpass;
        }
    }
}
