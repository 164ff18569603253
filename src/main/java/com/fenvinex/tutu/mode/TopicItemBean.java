/*
 * Id, num, name and url strings for one entry, fixed at construction. num is kept as a String and
 * is never parsed or checked as a number.
 */
package com.fenvinex.tutu.mode;

public class TopicItemBean {

    private String id;
    private String num;
    private String name;
    private String url;

    public TopicItemBean(String id, String num, String name, String url) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
