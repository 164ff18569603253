/*
 * Full detail of one order: top-level order fields including money, recipient and refund data,
 * followed by products grouped by brand. Most fields are read-only. Each product, however, carries
 * content, score and imageList with setters and non-null defaults, so those values can be filled
 * in after parsing.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.ArrayList;
import java.util.List;

public class GetOrderDetailsBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ordNumber;
        /**
         * state and refundState are ints, whereas the logistics bean's state is a string.
         */
        private int state;
        private long createTime;
        /**
         * payTime and applyTime are strings while createTime is a long, so the two kinds of time
         * need different handling.
         */
        private String payTime;
        /**
         * ordMoney and couponMoney are doubles; a difference such as 10.0 - 9.9 gives
         * 0.09999999999999964, so round the result before display.
         */
        private double ordMoney;
        private double couponMoney;
        private String recName;
        private String recPhone;
        private String recAddress;
        private String remarks;
        /**
         * An int flag, 0 when the key is absent.
         */
        private int isAppraise;
        private String applyTime;
        private String refundReason;
        private int refundState;
        private List<OrderProInfosBean> orderProInfos;

        public String getOrdNumber() {
            return ordNumber;
        }

        public int getState() {
            return state;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public double getOrdMoney() {
            return ordMoney;
        }

        public double getCouponMoney() {
            return couponMoney;
        }

        public String getRecName() {
            return recName;
        }

        public String getRecPhone() {
            return recPhone;
        }

        public String getRecAddress() {
            return recAddress;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getIsAppraise() {
            return isAppraise;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public int getRefundState() {
            return refundState;
        }

        public List<OrderProInfosBean> getOrderProInfos() {
            return orderProInfos;
        }

        /**
         * A brand group inside the order, with the brand name and picture and its product lines.
         */
        public static class OrderProInfosBean {

            private String brandname;
            private String brandpic;
            private List<ProsBean> pros;

            public String getBrandname() {
                return brandname;
            }

            public String getBrandpic() {
                return brandpic;
            }

            public List<ProsBean> getPros() {
                return pros;
            }

            public static class ProsBean {

                /**
                 * Only content, score and imageList below have setters; these ids stay as parsed.
                 */
                private String proId;
                private String orderProId;
                private String proPic;
                private String proName;
                private String tasteName;
                private double proPrice;
                private double proCost;
                private int proNum;
                /**
                 * Starts as "" so getContent returns an empty string rather than null when the
                 * JSON has no content key, because Gson keeps the initializers of a class that has
                 * a no-arg constructor.
                 */
                private String content = "";
                /**
                 * A float that defaults to 0 when the key is absent.
                 */
                private float score;
                /**
                 * Starts empty for the same reason as content. setImageList replaces the list
                 * object itself, and getImageList returns the held list, so adding to that list
                 * changes this bean.
                 */
                private ArrayList<String> imageList = new ArrayList<>();

                public String getProId() {
                    return proId;
                }

                public String getOrderProId() {
                    return orderProId;
                }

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

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public ArrayList<String> getImageList() {
                    return imageList;
                }

                public void setImageList(ArrayList<String> imageList) {
                    this.imageList = imageList;
                }
            }
        }
    }
}
