/*
 * Read-only model of a response whose data holds an int size, a phone string and a list of
 * entries, each with ids, int state and type, double price and priceMax, and a long expTime.
 * Nothing here ties size to the list's length, so iteration should use the list's own size.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class MyRedpacketBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int size;
        private String phone;
        private List<ListBean> list;

        public int getSize() {
            return size;
        }

        public String getPhone() {
            return phone;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String userId;
            /**
             * state and type are plain ints that read 0 when unfilled; nothing here checks their
             * values.
             */
            private int state;
            private int type;
            private double price;
            private double priceMax;
            private long expTime;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public int getState() {
                return state;
            }

            public int getType() {
                return type;
            }

            public double getPrice() {
                return price;
            }

            public double getPriceMax() {
                return priceMax;
            }

            public long getExpTime() {
                return expTime;
            }
        }
    }
}
