/*
 * Holds one address entry, built in a single constructor call with selection and edit flags, an
 * id, contact fields, the recProv/recCity/recArea trio, a detail line and a default flag. There
 * are no setters, so the values can't change after construction, and changing an address means
 * building a new instance.
 */
package com.fenvinex.tutu.mode;

public class AddressBean {

    private boolean isSelect;
    private boolean isEdit;
    private String id;
    private String name;
    private String phone;
    private String recProv;
    private String recCity;
    private String recArea;
    private String detailAddress;
    private boolean isDefault;

    /**
     * Arguments are stored as passed, with no null or format checks; adjacent parameters share
     * types (two booleans first, then a run of Strings), so swapping two of them still compiles.
     */
    public AddressBean(boolean isSelect, boolean isEdit, String id, String name, String phone, String recProv, String recCity, String recArea, String detailAddress, boolean isDefault) {
        this.isSelect = isSelect;
        this.isEdit = isEdit;
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.recProv = recProv;
        this.recCity = recCity;
        this.recArea = recArea;
        this.detailAddress = detailAddress;
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecProv() {
        return recProv;
    }

    public String getRecCity() {
        return recCity;
    }

    public String getRecArea() {
        return recArea;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
