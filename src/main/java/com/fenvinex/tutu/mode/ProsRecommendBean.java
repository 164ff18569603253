/*
 * Holds picture, id, area and name strings for one item, in that constructor order, exposed
 * through getters only.
 */
package com.fenvinex.tutu.mode;

public class ProsRecommendBean {

    private String pic;
    private String id;
    private String area;
    private String name;

    public ProsRecommendBean(String pic, String id, String area, String name) {
        this.pic = pic;
        this.id = id;
        this.area = area;
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public String getId() {
        return id;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }
}
