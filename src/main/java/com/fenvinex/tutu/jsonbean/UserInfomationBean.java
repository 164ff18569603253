/*
 * Read-only model of a user profile response: data holds identity, birth and region strings plus a
 * codeUrl, along with int counters and flags. birth is a String and age is a separate int, so
 * neither is worked out from the other here and the two can disagree.
 */
package com.fenvinex.tutu.jsonbean;

public class UserInfomationBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userHead;
        private String userName;
        private String sex;
        private String birth;
        private String recProv;
        private String recCity;
        private String recArea;
        private String codeUrl;
        /**
         * The int fields read 0 when unfilled, so an unfilled isSelf or isCon reads as 0 and an
         * unfilled counter reads as zero, not as unknown.
         */
        private int age;
        private int conedNum;
        private int conNum;
        private int postNum;
        private int rank;
        private int isSelf;
        private int isCon;

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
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

        public String getCodeUrl() {
            return codeUrl;
        }

        public int getAge() {
            return age;
        }

        public int getConedNum() {
            return conedNum;
        }

        public int getConNum() {
            return conNum;
        }

        public int getPostNum() {
            return postNum;
        }

        public int getRank() {
            return rank;
        }

        public int getIsSelf() {
            return isSelf;
        }

        public int getIsCon() {
            return isCon;
        }
    }
}
