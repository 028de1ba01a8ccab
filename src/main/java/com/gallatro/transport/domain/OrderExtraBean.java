package com.gallatro.transport.domain;

/**
 * 送达时的额外费用. iseditable: 该行还在编辑中(未确认)
 */
public class OrderExtraBean {

    private String extraMoney;
    private String extraMsg;
    private boolean iseditable;

    public OrderExtraBean(String extraMoney, String extraMsg, boolean iseditable) {
        this.extraMoney = extraMoney;
        this.extraMsg = extraMsg;
        this.iseditable = iseditable;
    }

    public String getExtraMoney() {
        return extraMoney;
    }

    public void setExtraMoney(String extraMoney) {
        this.extraMoney = extraMoney;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public boolean isIseditable() {
        return iseditable;
    }

    public void setIseditable(boolean iseditable) {
        this.iseditable = iseditable;
    }
}
