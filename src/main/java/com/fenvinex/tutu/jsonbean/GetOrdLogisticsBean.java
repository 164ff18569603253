/*
 * Page of logistics records: data holds count, page and a list, and each entry has the logistic
 * id, name and number, a long logisticTime, a state string, and the product name and picture.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetOrdLogisticsBean extends BaseResponse {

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

            private String logisticId;
            private String logisticName;
            private String logisticNumber;
            /**
             * A long taken as sent, and 0 when the key is absent.
             */
            private long logisticTime;
            /**
             * A string here, unlike the int state of the order beans, so comparisons must use
             * string equality.
             */
            private String state;
            private String proName;
            private String proPic;

            public String getLogisticId() {
                return logisticId;
            }

            public String getLogisticName() {
                return logisticName;
            }

            public String getLogisticNumber() {
                return logisticNumber;
            }

            public long getLogisticTime() {
                return logisticTime;
            }

            public String getState() {
                return state;
            }

            public String getProName() {
                return proName;
            }

            public String getProPic() {
                return proPic;
            }
        }
    }
}
