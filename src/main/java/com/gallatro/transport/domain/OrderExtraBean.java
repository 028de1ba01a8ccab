/*
 * Mutable row model for one extra charge entered at delivery: an amount, a note and whether the
 * row is still being edited. The amount stays text, so anything that adds the rows up must parse
 * it.
 */
package com.gallatro.transport.domain;

/**
 * 送达时的额外费用. editable: 该行还在编辑中(未确认)
 */
public class OrderExtraBean {

    private String extraMoney;
    private String extraMsg;
    private boolean editable;

    /**
     * All three values are set here; the setters let an editing screen change the row in place.
     */
    public OrderExtraBean(String extraMoney, String extraMsg, boolean editable) {
        this.extraMoney = extraMoney;
        this.extraMsg = extraMsg;
        this.editable = editable;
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

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
