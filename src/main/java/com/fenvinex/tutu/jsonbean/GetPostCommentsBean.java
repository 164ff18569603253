/*
 * Read-only model of a comment list response: data holds a list of entries, each with an id,
 * author head and name, a creation time, content and an isSelf int. There are no setters, so
 * values reach the private fields only through field-level mapping.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetPostCommentsBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String userHead;
            private String userName;
            /**
             * Held as a long, so values above the int limit of about 2.1 billion are kept intact.
             */
            private long createTime;
            private int isSelf;
            private String content;

            public String getId() {
                return id;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getUserName() {
                return userName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getIsSelf() {
                return isSelf;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
