package com.gallatro.transport.domain;

/**
 * 七牛上传token: the whole reply {"code":200,"msg":"..","token":".."}, not wrapped in SimpleResponse
 */
public class QiNiuTokenBean {
    private int code;
    private String msg;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
