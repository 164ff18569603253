/*
 * Three strings, price, priceMax and score, fixed in that order by the constructor and read
 * through getters; no numeric parsing happens here.
 */
package com.fenvinex.tutu.mode;

public class ScoreExchangeBean {

    private String price;
    private String priceMax;
    private String score;

    public ScoreExchangeBean(String price, String priceMax, String score) {
        this.price = price;
        this.priceMax = priceMax;
        this.score = score;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public String getScore() {
        return score;
    }
}
