/*
 * Holds one city's id, name, picture and intro, fixed by the constructor. The province id and the
 * capital flag are filled in afterwards through setters, so each stays null until its setter is
 * called.
 */
package com.fenvinex.tutu.mode;

public class CityBean {

    private String id;
    private String name;
    private String pic;
    private String intro;
    private String provinceId;
    private String isCapital;

    public CityBean(String id, String name, String pic, String intro) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getIntro() {
        return intro;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setIsCapital(String isCapital) {
        this.isCapital = isCapital;
    }
}
