/*
 * Models a response whose data wraps a list of user entries, each holding an id, a head, a phone
 * and two name strings. The tree is read through getters; on each entry, phone, userName and
 * phoneName have setters and can be changed after loading, while userId and userHead keep whatever
 * value they were filled with.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetPhoneAddressBookBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null unless filled, so callers must check it before iterating.
         */
        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {

            private String userId;
            private String userHead;
            private String phone;
            private String userName;
            private String phoneName;

            public String getUserId() {
                return userId;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhoneName() {
                return phoneName;
            }

            public void setPhoneName(String phoneName) {
                this.phoneName = phoneName;
            }
        }
    }
}
