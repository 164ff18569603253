/*
 * An immutable holder for one item's id, icon URL, name, time, content and delete flag. The
 * constructor sets all six values and only getters follow.
 */
package com.fenvinex.tutu.mode;

public class DynamicinfoDetailItemBean {

    private String id;
    private String icoUrl;
    private String name;
    private String time;
    /**
     * This flag is read through getDelete rather than an is-style getter, so callers must use that
     * name.
     */
    private boolean delete;
    private String content;

    public DynamicinfoDetailItemBean(String id, String icoUrl, String name, String time, boolean delete, String content) {
        this.id = id;
        this.icoUrl = icoUrl;
        this.name = name;
        this.time = time;
        this.delete = delete;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public boolean getDelete() {
        return delete;
    }

    public String getContent() {
        return content;
    }
}
