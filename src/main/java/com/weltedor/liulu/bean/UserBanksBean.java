/*
 * Holds a status code and message together with a list of bank-card records, each a nested
 * BankcardsBean of plain fields. Nothing here validates or formats the values. getBankcards
 * returns the stored list itself, which is null until it is set.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class UserBanksBean {

    private int code;
    private String msg;
    private List<BankcardsBean> bankcards;

    public List<BankcardsBean> getBankcards() {
        return bankcards;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setBankcards(List<BankcardsBean> bankcards) {
        this.bankcards = bankcards;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class BankcardsBean {

        private String bankName;
        /**
         * The card number is kept as a String, so leading zeros and long digit runs survive that
         * an int would drop or overflow on.
         */
        private String bankcardNo;
        /**
         * addTime is text, not a date type, so any sorting or comparison by time must parse it
         * first.
         */
        private String addTime;
        private int id;
        private String bankcardHolder;
        private int userId;
        /**
         * Int code kept as received; this class assigns no meaning to its values.
         */
        private int bankcardTy;

        public String getAddTime() {
            return addTime;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankcardHolder() {
            return bankcardHolder;
        }

        public String getBankcardNo() {
            return bankcardNo;
        }

        public int getBankcardTy() {
            return bankcardTy;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankcardHolder(String bankcardHolder) {
            this.bankcardHolder = bankcardHolder;
        }

        public void setBankcardNo(String bankcardNo) {
            this.bankcardNo = bankcardNo;
        }

        public void setBankcardTy(int bankcardTy) {
            this.bankcardTy = bankcardTy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
