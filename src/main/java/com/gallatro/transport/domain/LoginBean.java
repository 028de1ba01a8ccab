/*
 * Result of a login: token, user type, phone, a name field for each user kind and the avatar.
 * Unlike the other response beans it implements IModel directly instead of extending BaseBean, and
 * it has setters, so code can change or build one after parsing.
 */
package com.gallatro.transport.domain;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 登录结果：token 与用户类型（"customer" 货主，其余为司机）
 */
public class LoginBean implements IModel {

    /**
     * Token string exactly as the server returns it.
     */
    private String token;
    private String type;
    private String mobPhone;
    private String customerName;
    private String driverName;
    /**
     * Avatar value kept as a string, the same form CenterBean uses for headSculpture.
     */
    private String headSculpture;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobPhone() {
        return mobPhone;
    }

    public void setMobPhone(String mobPhone) {
        this.mobPhone = mobPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getHeadSculpture() {
        return headSculpture;
    }

    public void setHeadSculpture(String headSculpture) {
        this.headSculpture = headSculpture;
    }
}
