/*
 * Read-only model of a response whose data wraps a list of topic entries with id, name, pic and an
 * int num. ChooseTopicBean in the mode package holds pic, name and an id called topicId, but
 * nothing here converts one into the other.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class TopicBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ModelsBean> models;

        public List<ModelsBean> getModels() {
            return models;
        }

        public static class ModelsBean {

            private String id;
            private String name;
            private String pic;
            private int num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
