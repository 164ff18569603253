/*
 * Read-only model of a response whose data wraps a list of entries with id, name and pic strings;
 * there are no setters, so the tree is filled only through its private fields.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetProvinceListBean extends BaseResponse {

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

            private String id;
            private String name;
            private String pic;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
