/*
 * Itemized fare breakdown: each entry is a fee name and an amount, both strings as received.
 */
package com.gallatro.transport.domain.sendGoods;

import com.gallatro.transport.base.BaseBean;

import java.util.List;

/**
 * 费用详情 (Customer/costDetails)
 */
public class CostDetailListBean extends BaseBean {

    /**
     * This can be null; SendGoodsActivity checks it before looping and still shows the total.
     */
    private List<CostDetailBean> costDetailList;

    public List<CostDetailBean> getCostDetailList() {
        return costDetailList;
    }

    public static class CostDetailBean {
        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
