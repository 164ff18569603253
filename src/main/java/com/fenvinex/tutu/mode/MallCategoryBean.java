/*
 * One row of a category list that is either a title row or an entry, told apart by isTitle. It
 * also holds an int icon and strings for title, url, loc and id, all fixed at construction.
 */
package com.fenvinex.tutu.mode;

public class MallCategoryBean {

    /**
     * This flag lets one list of this type mix title rows with ordinary entries, so readers check
     * it before using the other fields.
     */
    private boolean isTitle;
    private int ico;
    private String title;
    private String url;
    private String loc;
    private String id;

    public MallCategoryBean(boolean isTitle, int ico, String title, String url, String loc, String id) {
        this.isTitle = isTitle;
        this.ico = ico;
        this.title = title;
        this.url = url;
        this.loc = loc;
        this.id = id;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public int getIco() {
        return ico;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLoc() {
        return loc;
    }

    public String getId() {
        return id;
    }
}
