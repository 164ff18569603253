/*
 * Describes one product line for an order or cart view: a store flag, brand and product names with
 * pictures, a taste id and name, a price, a cost and a quantity. Everything is fixed by the
 * constructor except the quantity, which setNum can change afterwards.
 */
package com.fenvinex.tutu.mode;

public class ProductItemDetails {

    private boolean isStore;
    private String brandId;
    private String brandPic;
    private String brandName;
    private String proName;
    private String proPic;
    private String tasteId;
    private String tasteName;
    /**
     * Price and cost are doubles, so arithmetic on them carries binary rounding; for example, 0.1
     * + 0.2 gives 0.30000000000000004 and needs rounding before display.
     */
    private double price;
    private double cost;
    /**
     * This is the only mutable field. setNum stores any int, including zero or negative values,
     * without a check.
     */
    private int num;

    public ProductItemDetails(boolean isStore, String brandId, String brandPic, String brandName, String proName, String proPic, String tasteId, String tasteName, double price, double cost, int num) {
        this.isStore = isStore;
        this.brandId = brandId;
        this.brandPic = brandPic;
        this.brandName = brandName;
        this.proName = proName;
        this.proPic = proPic;
        this.tasteId = tasteId;
        this.tasteName = tasteName;
        this.price = price;
        this.cost = cost;
        this.num = num;
    }

    public boolean isStore() {
        return isStore;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandPic() {
        return brandPic;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProName() {
        return proName;
    }

    public String getProPic() {
        return proPic;
    }

    public String getTasteId() {
        return tasteId;
    }

    public String getTasteName() {
        return tasteName;
    }

    public double getPrice() {
        return price;
    }

    public double getCost() {
        return cost;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
