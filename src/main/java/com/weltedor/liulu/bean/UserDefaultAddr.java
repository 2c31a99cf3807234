/*
 * Wraps a status code and message around a single UserAddrBean; getDefaultAddr returns the stored
 * object itself and is null until setDefaultAddr runs.
 */
package com.weltedor.liulu.bean;

public class UserDefaultAddr {

    private int code;
    private UserAddrBean defaultAddr;
    private String msg;

    public int getCode() {
        return code;
    }

    public UserAddrBean getDefaultAddr() {
        return defaultAddr;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefaultAddr(UserAddrBean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
