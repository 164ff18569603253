/*
 * Response whose data wraps a list of brands, each exposing only a name; the list is null when the
 * JSON omits it.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetBrandListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
