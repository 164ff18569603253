/*
 * Read-only model of a response whose data holds three lists, discount, taste and sales, all using
 * one entry type with id, pic1, name and area. Because the three lists share the ModelsBean type,
 * one piece of code can handle any of them; each list is null on its own when it isn't filled.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class ShowProductsBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ModelsBean> discount;
        private List<ModelsBean> taste;
        private List<ModelsBean> sales;

        public List<ModelsBean> getDiscount() {
            return discount;
        }

        public List<ModelsBean> getTaste() {
            return taste;
        }

        public List<ModelsBean> getSales() {
            return sales;
        }

        public static class ModelsBean {

            private String id;
            private String pic1;
            private String name;
            private String area;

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
        }
    }
}
