/*
 * Response whose data wraps a list of carousel entries, each with an id, a picture string and a
 * productId.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetCarouselList extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * All three fields are strings, including both ids.
         */
        public static class ListBean {

            private String id;
            private String pic;
            private String productId;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getProductId() {
                return productId;
            }
        }
    }
}
