/*
 * Immutable holder of a topic's pic, name and topicId, set once by the constructor in that order
 * and read through getters.
 */
package com.fenvinex.tutu.mode;

public class ChooseTopicBean {

    private String pic;
    private String name;
    private String topicId;

    public ChooseTopicBean(String pic, String name, String topicId) {
        this.pic = pic;
        this.name = name;
        this.topicId = topicId;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getTopicId() {
        return topicId;
    }
}
