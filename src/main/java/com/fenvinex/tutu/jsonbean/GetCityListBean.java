/*
 * Response whose data wraps a list of cities, each with a string id, name, picture, intro and
 * provinceId, plus an int isCapital flag.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetCityListBean extends BaseResponse {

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
            private String intro;
            /**
             * Kept as a string, like the city's own id.
             */
            private String provinceId;
            /**
             * An int rather than a boolean, so JSON numbers parse directly, and a missing key
             * leaves it at 0.
             */
            private int isCapital;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getIntro() {
                return intro;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public int getIsCapital() {
                return isCapital;
            }
        }
    }
}
