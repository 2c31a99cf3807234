// The app's own missing PayWxCallbackBean: the server's reply to a WeChat payment, the fields of the pay request.
package com.weltedor.liulu.bean;

public class PayWxCallbackBean {
    /**
     * No code here writes sign, so getSign returns null until it is filled, and callers reading
     * its fields need the object first.
     */
    private SignBean sign;

    public SignBean getSign() {
        return sign;
    }

    /**
     * All seven fields are Strings, timeStamp included, and each stays null unless filled from
     * outside, since the class has no setters or constructor.
     */
    public static class SignBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
