/*
 * Page of notices: data holds count, page and a list, and each entry ties a postId and a userId to
 * the user's head, name, content text and a long create time.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetNoticeListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count and page come with the list; the list size is not checked against count.
         */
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

        /**
         * Read-only after parsing. Every field except createTime is a string, and createTime is 0
         * when the key is absent.
         */
        public static class ListBean {

            private String postId;
            private String userId;
            private String userHead;
            private String userName;
            private String content;
            private long createTime;

            public String getPostId() {
                return postId;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
