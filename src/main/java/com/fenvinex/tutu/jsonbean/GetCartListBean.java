/*
 * Cart contents nested in three levels: data holds one group per brand, each group holds its
 * product lines, and each line holds taste options with an inventory count and a selection flag.
 * Every member is a getter, so nothing in this class changes after parsing.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetCartListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CartsBean> carts;

        public List<CartsBean> getCarts() {
            return carts;
        }

        /**
         * One brand group: brand id, name and picture, plus the product lines under that brand.
         */
        public static class CartsBean {

            private String brandId;
            private String brandname;
            private String brandpic;
            private List<ProsBean> pros;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandname() {
                return brandname;
            }

            public String getBrandpic() {
                return brandpic;
            }

            public List<ProsBean> getPros() {
                return pros;
            }

            /**
             * One cart line, identified by cartId, with proId for the product. The price fields
             * are doubles, so sums over many lines can pick up binary rounding; for example, 0.1 +
             * 0.2 gives 0.30000000000000004.
             */
            public static class ProsBean {

                private String cartId;
                private String proId;
                private String proName;
                private String proPic;
                private double proPrice;
                private double proCost;
                private int proNum;
                /**
                 * isDel is an int flag taken from the JSON as is; its values are not checked here.
                 */
                private int isDel;
                private List<TastesBean> tastes;

                public String getCartId() {
                    return cartId;
                }

                public String getProId() {
                    return proId;
                }

                public String getProName() {
                    return proName;
                }

                public String getProPic() {
                    return proPic;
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

                public int getIsDel() {
                    return isDel;
                }

                public List<TastesBean> getTastes() {
                    return tastes;
                }

                /**
                 * One taste option for this line, with inventoryNum as an int count and isSelect
                 * as an int flag rather than a boolean, so callers compare it against numbers.
                 */
                public static class TastesBean {

                    private String tasteId;
                    private String tasteName;
                    private int inventoryNum;
                    private int isSelect;

                    public String getTasteId() {
                        return tasteId;
                    }

                    public String getTasteName() {
                        return tasteName;
                    }

                    public int getInventoryNum() {
                        return inventoryNum;
                    }

                    public int getIsSelect() {
                        return isSelect;
                    }
                }
            }
        }
    }
}
