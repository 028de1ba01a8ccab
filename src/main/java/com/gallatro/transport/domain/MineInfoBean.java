/*
 * Read-only holder for the profile data shown on the user's own page: customer and driver names,
 * phone, head picture, two payment account names and gender. All fields are strings and are filled
 * from outside; the class only exposes getters.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 我的信息. gender: "0" 男, "1" 女
 */
public class MineInfoBean extends BaseBean {
    private String customerName;
    private String driverName;
    private String mobPhone;
    private String headSculpture;
    private String alipayNum;
    private String wecahtNum;
    private String gender;

    public String getCustomerName() { return customerName; }

    public String getDriverName() { return driverName; }

    public String getMobPhone() { return mobPhone; }

    public String getHeadSculpture() { return headSculpture; }

    public String getAlipayNum() { return alipayNum; }

    public String getWecahtNum() { return wecahtNum; }

    public String getGender() { return gender; }
}
