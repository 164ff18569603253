/*
 * Groups an order's coupon money, id and state; its non-static inner classes OrderStore and
 * OrderItem each need an enclosing OrderListBean instance.
 */
package com.fenvinex.tutu.mode;

public class OrderListBean {

    private int couponMoney;
    private String id;
    private int state;

    public class OrderStore {
        private String brandId;
        private String brandname;
        private int priceCount;
        private String brandpic;
    }

    public class OrderItem {
        private String proId;
        private String orderProId;
    }
}
