/*
 * Read-only model of a paged user list response: data carries count, page and a list of user
 * entries with id, name, head, sex and recProv strings and an int rank. Its entries have the same
 * fields as those of GetUserConcernedsBean, but that bean has no count or page, and the two entry
 * types are distinct.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetUserConcernedFensBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private int page;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String userId;
            private String userName;
            private String userHead;
            /**
             * sex is a String, not an enum or int, so it must be compared by string value.
             */
            private String sex;
            private String recProv;
            private int rank;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getSex() {
                return sex;
            }

            public String getRecProv() {
                return recProv;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
