/*
 * One row of a list that is either a store title or an item, told apart by isStoreTitle. It holds
 * an int icon, a title, a category, current and original prices as doubles, and an int count, all
 * fixed at construction.
 */
package com.fenvinex.tutu.mode;

public class ShoppingCarItemBean {

    private boolean isStoreTitle;
    private int ico;
    private String title;
    private String category;
    /**
     * Because of the snake_case field names, the getters are getCurrent_price and
     * getOriginal_price. Any renaming must change both the fields and their callers.
     */
    private double current_price;
    private double original_price;
    private int number;

    public ShoppingCarItemBean(boolean isStoreTitle, int ico, String title, String category, double current_price, double original_price, int number) {
        this.isStoreTitle = isStoreTitle;
        this.ico = ico;
        this.title = title;
        this.category = category;
        this.current_price = current_price;
        this.original_price = original_price;
        this.number = number;
    }

    public boolean isStoreTitle() {
        return isStoreTitle;
    }

    public int getIco() {
        return ico;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public int getNumber() {
        return number;
    }
}
