/*
 * Page of product entries: data holds count, page and a list, and each entry has a string id,
 * first picture, name and area, a double price and an int outTotal.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetCollectProListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private int page;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String pic1;
            private String name;
            private String area;
            /**
             * A double, so a price such as 9.9 is held in binary floating point and may need
             * rounding for display.
             */
            private double price;
            /**
             * An int; a missing key leaves it at 0.
             */
            private int outTotal;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
            }

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
            }

            public double getPrice() {
                return price;
            }

            public int getOutTotal() {
                return outTotal;
            }
        }
    }
}
