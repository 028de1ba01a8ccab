package com.gallatro.transport.domain;

/**
 * 订单额外费用: money 金额, msg 说明
 */
public class AdditionalCostBean {
    private String money;
    private String msg;

    public String getMoney() { return money; }

    public String getMsg() { return msg; }
}
