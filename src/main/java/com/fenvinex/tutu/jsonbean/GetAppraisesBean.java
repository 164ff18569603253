/*
 * Page of appraisals: data holds a count and a list of models, each with the reviewer's head and
 * name, a float score, content, a long create time, a tastes string and a list of picture urls.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetAppraisesBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Sent by the server alongside models; nothing here checks it against the list size.
         */
        private int count;
        private List<ModelsBean> models;

        public int getCount() {
            return count;
        }

        public List<ModelsBean> getModels() {
            return models;
        }

        public static class ModelsBean {

            private String userHead;
            private String userName;
            private float score;
            private String content;
            private long createTime;
            /**
             * A single string here, unlike the list of taste objects in the cart response.
             */
            private String tastes;
            private List<PicsBean> pics;

            public String getUserHead() {
                return userHead;
            }

            public String getUserName() {
                return userName;
            }

            public float getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getTastes() {
                return tastes;
            }

            public List<PicsBean> getPics() {
                return pics;
            }

            public static class PicsBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
