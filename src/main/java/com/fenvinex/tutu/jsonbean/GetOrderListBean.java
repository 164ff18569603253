/*
 * Page of orders: data holds count, page and a list of orders, each with an id, an int state,
 * couponMoney, isAppraise and brand groups of products. Each brand group also carries priceCount.
 * The products repeat the display fields of the order detail, without ids or editable fields.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetOrderListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private int page;
        private List<OrdersBean> orders;

        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Only id has a setter; the rest stays as parsed.
         */
        public static class OrdersBean {

            private String id;
            /**
             * An int, 0 when the key is absent, so a state of 0 cannot be told apart from a
             * missing one.
             */
            private int state;
            private double couponMoney;
            private int isAppraise;
            /**
             * Null when the JSON omits the key, so callers iterating it need to check for null
             * first.
             */
            private List<OrderProInfosBean> orderProInfos;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public double getCouponMoney() {
                return couponMoney;
            }

            public int getIsAppraise() {
                return isAppraise;
            }

            public List<OrderProInfosBean> getOrderProInfos() {
                return orderProInfos;
            }

            public static class OrderProInfosBean {

                private String brandname;
                private String brandpic;
                /**
                 * A double sent with each brand group; nothing here recomputes it from the
                 * products below.
                 */
                private double priceCount;
                private List<ProsBean> pros;

                public String getBrandname() {
                    return brandname;
                }

                public String getBrandpic() {
                    return brandpic;
                }

                public double getPriceCount() {
                    return priceCount;
                }

                public List<ProsBean> getPros() {
                    return pros;
                }

                /**
                 * One product line for list display: picture, name and tasteName strings, proPrice
                 * and proCost as doubles, and proNum as an int, with getters only.
                 */
                public static class ProsBean {

                    private String proPic;
                    private String proName;
                    private String tasteName;
                    /**
                     * Doubles, so sums across lines can drift; for example, 0.1 + 0.2 gives
                     * 0.30000000000000004.
                     */
                    private double proPrice;
                    private double proCost;
                    private int proNum;

                    public String getProPic() {
                        return proPic;
                    }

                    public String getProName() {
                        return proName;
                    }

                    public String getTasteName() {
                        return tasteName;
                    }

                    public double getProPrice() {
                        return proPrice;
                    }

                    public double getProCost() {
                        return proCost;
                    }

                    public int getProNum() {
                        return proNum;
                    }
                }
            }
        }
    }
}
