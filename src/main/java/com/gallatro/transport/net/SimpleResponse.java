/*
 * Generic envelope for API replies: a status code, a message and a payload of type T.
 */
package com.gallatro.transport.net;

/**
 * 接口返回的外层：{"code":200,"msg":"...","data":{...}}
 */
public class SimpleResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Prints all three fields, and the payload through its own toString.
     */
    @Override
    public String toString() {
        return "SimpleResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
