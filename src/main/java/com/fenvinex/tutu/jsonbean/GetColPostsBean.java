/*
 * Page of posts, each with its author, topic, content, pictures and counters. The counts and the
 * matching int flags for zan, cai and col have setters, so a list item can be updated in place
 * after parsing. Author, content, the friend and self flags and commentNum stay as parsed.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.ArrayList;

public class GetColPostsBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * count and page arrive with the list; nothing here checks the list size against count.
     */
    public static class DataBean {

        private int count;
        private int page;
        /**
         * Declared as ArrayList rather than List, so callers can pass it wherever an ArrayList is
         * required.
         */
        private ArrayList<ListBean> list;

        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        /**
         * One post in the page; its fields take the JSON keys of the same name.
         */
        public static class ListBean {

            private String postId;
            private String userHead;
            private String userName;
            private long createTime;
            /**
             * isFriend and isSelf are int flags with no setters, so they stay fixed for the life
             * of the item.
             */
            private int isFriend;
            private int isSelf;
            private String topic;
            private String postContent;
            private ArrayList<PicsBean> pics;
            /**
             * The setters are independent: setIsZan changes only isZan, so zanNum has to be set
             * separately when both should move together, and the same holds for cai and col.
             */
            private int zanNum;
            private int isZan;
            private int caiNum;
            private int isCai;
            /**
             * commentNum has no setter, so it only changes when the post is parsed again.
             */
            private int commentNum;
            private int colNum;
            private int isCol;

            public String getPostId() {
                return postId;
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

            public int getIsFriend() {
                return isFriend;
            }

            public int getIsSelf() {
                return isSelf;
            }

            public String getTopic() {
                return topic;
            }

            public String getPostContent() {
                return postContent;
            }

            public ArrayList<PicsBean> getPics() {
                return pics;
            }

            public int getZanNum() {
                return zanNum;
            }

            public void setZanNum(int zanNum) {
                this.zanNum = zanNum;
            }

            public int getIsZan() {
                return isZan;
            }

            public void setIsZan(int isZan) {
                this.isZan = isZan;
            }

            public int getCaiNum() {
                return caiNum;
            }

            public void setCaiNum(int caiNum) {
                this.caiNum = caiNum;
            }

            public int getIsCai() {
                return isCai;
            }

            public void setIsCai(int isCai) {
                this.isCai = isCai;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public int getColNum() {
                return colNum;
            }

            public void setColNum(int colNum) {
                this.colNum = colNum;
            }

            public int getIsCol() {
                return isCol;
            }

            public void setIsCol(int isCol) {
                this.isCol = isCol;
            }

            /**
             * A picture entry holding a single url string.
             */
            public static class PicsBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
