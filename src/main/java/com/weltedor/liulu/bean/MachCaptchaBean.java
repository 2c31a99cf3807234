// The app's own missing MachCaptchaBean: the captcha the server issues for this device.
package com.weltedor.liulu.bean;

public class MachCaptchaBean {
    private int code;
    /**
     * Holds the captcha string as returned; code carries the reply status alongside it.
     */
    private String machCaptcha;

    public int getCode() {
        return code;
    }

    public String getMachCaptcha() {
        return machCaptcha;
    }
}
