/*
 * Response body of the freight calculation; it carries only the cost, kept as the string the
 * server sends.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 运费计算结果 (Customer/calCost)
 */
public class CalCostBean extends BaseBean {

    private String cost;

    public String getCost() {
        return cost;
    }
}
