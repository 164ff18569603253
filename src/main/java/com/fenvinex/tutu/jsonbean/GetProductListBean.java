/*
 * Read-only model of a paged product list response: data carries page, count and a list of model
 * entries, each with id, pic1, name and area strings plus a double price, an int outTotal and a
 * long createTime. Its entries have the same fields as the recommend and show-products entries and
 * a few more, but they are separate types and can't be shared without copying.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetProductListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int page;
        private int count;
        private List<ModelsBean> models;

        public int getPage() {
            return page;
        }

        public int getCount() {
            return count;
        }

        public List<ModelsBean> getModels() {
            return models;
        }

        public static class ModelsBean {

            private String id;
            private String pic1;
            private String name;
            private String area;
            /**
             * Any entry field left unfilled reads as 0 or null.
             */
            private double price;
            private int outTotal;
            private long createTime;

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

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
