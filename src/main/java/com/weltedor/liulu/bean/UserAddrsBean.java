/*
 * Wraps a response status code and message around a list of UserAddrBean records; the getter
 * returns the stored list itself, which is null until setUserAddrs is called.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class UserAddrsBean {

    private int code;
    private String msg;
    private List<UserAddrBean> userAddrs;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<UserAddrBean> getUserAddrs() {
        return userAddrs;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserAddrs(List<UserAddrBean> userAddrs) {
        this.userAddrs = userAddrs;
    }

}
