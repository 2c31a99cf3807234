// The app's own missing SendCompanyBean: the courier companies a returned parcel can go by.
package com.weltedor.liulu.bean;

import java.util.List;

public class SendCompanyBean {
    /**
     * Null, not an empty list, until filled, because nothing here assigns it; check for null
     * before iterating.
     */
    private List<SendCosBean> sendCos;

    public List<SendCosBean> getSendCos() {
        return sendCos;
    }

    public static class SendCosBean {
        /**
         * An int, so a courier with no id reads as 0 rather than null; the two names stay null.
         */
        private int id;
        private String companyName;
        private String companyCode;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyCode() {
            return companyCode;
        }
    }
}
