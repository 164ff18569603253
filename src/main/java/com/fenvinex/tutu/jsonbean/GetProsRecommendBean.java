/*
 * Read-only model of a response whose data wraps a list of model entries holding id, pic1, name
 * and area strings. The entries have the same shape as ShowProductsBean.DataBean.ModelsBean but
 * are their own type, so lists from the two can't be mixed without copying.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetProsRecommendBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ModelsBean> models;

        public List<ModelsBean> getModels() {
            return models;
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
