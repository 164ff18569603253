/*
 * Id, name and picture strings, fixed at construction and exposed through getters only.
 */
package com.fenvinex.tutu.mode;

public class ProvinceBean {

    private String id;
    private String name;
    private String pic;

    public ProvinceBean(String id, String name, String pic) {
        this.id = id;
        this.name = name;
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
