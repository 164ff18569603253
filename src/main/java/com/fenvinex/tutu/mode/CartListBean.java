/*
 * Holds one cart entry as a mutable object: brand and product values, price and cost, quantity,
 * stock, flavour and four boolean flags. All 19 fields are set together by the only constructor,
 * so code that calls new must supply every value, and each one can later be changed through a
 * plain setter. The class is Serializable and has only primitive and String fields, so the whole
 * object can go through Java serialization.
 */
package com.fenvinex.tutu.mode;

import java.io.Serializable;

public class CartListBean implements Serializable {
    /**
     * The boolean flags follow the JavaBeans boolean pattern: they are read with isX() and written
     * with setX(), so the bean property behind isStroe is named stroe.
     */
    private boolean isStroe;
    private boolean isEmpty;
    private boolean isChecked;
    private boolean isEditState;
    private String brandname;
    private String brandpic;
    private String brandId;
    private String proId;
    private String proPic;
    /**
     * isDel is a String whereas isSelect is an int, so the two flags need different comparisons:
     * equals for one and == for the other.
     */
    private String isDel;
    /**
     * proPrice and proCost are doubles, so any sum of them carries binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private double proPrice;
    private String proName;
    private double proCost;
    /**
     * proNum and inventoryNum are independent ints; no method here keeps proNum above zero or at
     * or below inventoryNum.
     */
    private int proNum;
    private String cartId;
    private String tasteName;
    private int isSelect;
    private String tasteId;
    private int inventoryNum;

    /**
     * Stores every argument as given, with no checks: null Strings, negative counts or a proNum
     * larger than inventoryNum are kept unchanged.
     */
    public CartListBean(boolean isStroe, boolean isEmpty, boolean isChecked,
                        boolean isEditState, String brandname, String brandpic,
                        String brandId, String proId, String proPic,
                        String isDel, double proPrice, String proName,
                        double proCost, int proNum, String cartId,
                        String tasteName, int isSelect, String tasteId, int inventoryNum) {
        this.isStroe = isStroe;
        this.isEmpty = isEmpty;
        this.isChecked = isChecked;
        this.isEditState = isEditState;
        this.brandname = brandname;
        this.brandpic = brandpic;
        this.brandId = brandId;
        this.proId = proId;
        this.proPic = proPic;
        this.isDel = isDel;
        this.proPrice = proPrice;
        this.proName = proName;
        this.proCost = proCost;
        this.proNum = proNum;
        this.cartId = cartId;
        this.tasteName = tasteName;
        this.isSelect = isSelect;
        this.tasteId = tasteId;
        this.inventoryNum = inventoryNum;
    }

    public boolean isStroe() {
        return isStroe;
    }

    /**
     * The parameter has no "is" prefix, so its name differs from the field name and the assignment
     * needs no this. qualifier.
     */
    public void setStroe(boolean stroe) {
        isStroe = stroe;
    }

    /**
     * Returns only the stored flag; unlike a collection's isEmpty(), it derives nothing from the
     * other fields.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getBrandpic() {
        return brandpic;
    }

    public void setBrandpic(String brandpic) {
        this.brandpic = brandpic;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProPic() {
        return proPic;
    }

    public void setProPic(String proPic) {
        this.proPic = proPic;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public double getProPrice() {
        return proPrice;
    }

    public void setProPrice(double proPrice) {
        this.proPrice = proPrice;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public double getProCost() {
        return proCost;
    }

    public void setProCost(double proCost) {
        this.proCost = proCost;
    }

    public int getProNum() {
        return proNum;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getTasteName() {
        return tasteName;
    }

    public void setTasteName(String tasteName) {
        this.tasteName = tasteName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getTasteId() {
        return tasteId;
    }

    public void setTasteId(String tasteId) {
        this.tasteId = tasteId;
    }

    public int getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }
}
