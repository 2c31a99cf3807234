// The app's own missing PayAliCallbackBean: the server's reply to an Alipay payment, the signed order string.
package com.weltedor.liulu.bean;

/**
 * An empty sign means nothing is left to pay.
 */
public class PayAliCallbackBean {
    /**
     * No code here writes sign, so getSign returns null until the field is filled from outside.
     */
    private String sign;

    public String getSign() {
        return sign;
    }
}
