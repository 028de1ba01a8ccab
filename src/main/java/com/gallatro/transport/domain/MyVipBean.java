/*
 * Holds one page of the user's VIP orders as the server returns it, along with the current page
 * number and the total page count used for paging.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.util.List;

/**
 * 我的VIP: VIP的订单, 分页
 */
public class MyVipBean extends BaseBean {
    private int nowPage;
    private int countPage;
    /**
     * The order rows reuse the shared order type, so the list adapter that shows ordinary orders'
     * fields can bind these as well.
     */
    private List<GlobalOrderInfoBean.OrderInfoBean> ordersList;

    public int getNowPage() { return nowPage; }

    public int getCountPage() { return countPage; }

    public List<GlobalOrderInfoBean.OrderInfoBean> getOrdersList() { return ordersList; }
}
