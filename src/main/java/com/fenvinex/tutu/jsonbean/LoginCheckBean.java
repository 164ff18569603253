/*
 * Read-only model of a login check response whose data holds token, id, systemId, customerService
 * and imuserpass strings. thirdRegist's data has the same fields and thirdLogin's adds only phone,
 * yet all three are separate types.
 */
package com.fenvinex.tutu.jsonbean;

public class LoginCheckBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String id;
        private String systemId;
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

        public String getCustomerService() {
            return customerService;
        }

        public String getImuserpass() {
            return imuserpass;
        }
    }
}
