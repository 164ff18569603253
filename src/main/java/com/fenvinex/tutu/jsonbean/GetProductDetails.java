/*
 * Models a product detail response: data holds identity and brand strings, three money doubles,
 * counts, an intro, picture strings, a list of taste entries and a url. Only the taste entries
 * have setters, so a taste's id, name and stock can be changed after loading while the product
 * fields keep the values they were filled with.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetProductDetails extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Money values are doubles, so arithmetic on them shows binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); round before display or comparison.
         */
        private double price;
        private double cost;
        private double discost;
        private String brandId;
        private String brand;
        private String brandHead;
        private String brandIntro;
        private int isCollect;
        /**
         * appraiseNum is a String while outTotal is an int, so turning appraiseNum into a number
         * means parsing it and handling null or non-numeric text.
         */
        private String appraiseNum;
        private int outTotal;
        private String intro;
        /**
         * Pictures here are plain strings, unlike the post beans, whose pics are wrapper objects
         * read through getUrl.
         */
        private List<String> pics;
        private List<TastesBean> tastes;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getCost() {
            return cost;
        }

        public double getDiscost() {
            return discost;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrand() {
            return brand;
        }

        public String getBrandHead() {
            return brandHead;
        }

        public String getBrandIntro() {
            return brandIntro;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public String getAppraiseNum() {
            return appraiseNum;
        }

        public int getOutTotal() {
            return outTotal;
        }

        public String getIntro() {
            return intro;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<TastesBean> getTastes() {
            return tastes;
        }

        public String getUrl() {
            return url;
        }

        public static class TastesBean {

            private String tasteId;
            private String tasteName;
            /**
             * An unfilled inventoryNum reads as 0, which can't be told apart from a real zero
             * count.
             */
            private int inventoryNum;

            public String getTasteId() {
                return tasteId;
            }

            public void setTasteId(String tasteId) {
                this.tasteId = tasteId;
            }

            public String getTasteName() {
                return tasteName;
            }

            public void setTasteName(String tasteName) {
                this.tasteName = tasteName;
            }

            public int getInventoryNum() {
                return inventoryNum;
            }

            public void setInventoryNum(int inventoryNum) {
                this.inventoryNum = inventoryNum;
            }
        }
    }
}
