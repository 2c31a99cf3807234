/*
 * Holds a shop-application response: a status code and message plus one nested ApplyInfoBean
 * describing the application. Every field of ApplyInfoBean is a String, including ids, region
 * codes and the shop state. No numeric parsing or range check happens here, so a caller that needs
 * a number must parse it and handle bad text itself. getApplyInfo returns the stored object itself
 * and is null until set.
 */
package com.weltedor.liulu.bean;

public class UserShopInfoBean {

    private ApplyInfoBean applyInfo;
    private int code;
    private String msg;

    public ApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setApplyInfo(ApplyInfoBean applyInfo) {
        this.applyInfo = applyInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Flat record of one shop application; all twenty-two fields are Strings that default to null
     * and change only through their setters.
     */
    public static class ApplyInfoBean {

        private String shopDesc;
        /**
         * catId, userId and shopId are text, so compare them with equals rather than ==, e.g. two
         * separately built "7" strings may not be the same object.
         */
        private String catId;
        private String shopName;
        private String userId;
        /**
         * errMsg lives inside the application record, separate from the outer msg, so the two can
         * differ and callers read whichever they need.
         */
        private String errMsg;
        /**
         * shopLonLat holds both coordinates in one String; this class does not split or parse it.
         */
        private String shopLonLat;
        /**
         * distCd, cityCd and provCd are three separate text codes; nothing here checks that they
         * belong together.
         */
        private String distCd;
        private String shopId;
        private String businessAddress;
        /**
         * shopRegImg is kept as a plain String; this class neither loads nor checks it.
         */
        private String shopRegImg;
        private String shopAddr;
        private String ownerName;
        private String shopRegion;
        private String shopRegNo;
        /**
         * shopState is text, so a check against "1" must use equals; a numeric comparison needs
         * Integer.parseInt first, which throws NumberFormatException on non-numeric text.
         */
        private String shopState;
        private String trade;
        private String cityCd;
        private String loginName;
        private String password;
        private String provCd;
        private String shopPhone;
        private String shopRegNm;

        public String getShopDesc() {
            return shopDesc;
        }

        public String getCatId() {
            return catId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUserId() {
            return userId;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getShopLonLat() {
            return shopLonLat;
        }

        public String getDistCd() {
            return distCd;
        }

        public String getShopId() {
            return shopId;
        }

        public String getBusinessAddress() {
            return businessAddress;
        }

        public String getShopRegImg() {
            return shopRegImg;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getShopRegion() {
            return shopRegion;
        }

        public String getShopRegNo() {
            return shopRegNo;
        }

        public String getShopState() {
            return shopState;
        }

        public String getTrade() {
            return trade;
        }

        public String getCityCd() {
            return cityCd;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPassword() {
            return password;
        }

        public String getProvCd() {
            return provCd;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getShopRegNm() {
            return shopRegNm;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setShopLonLat(String shopLonLat) {
            this.shopLonLat = shopLonLat;
        }

        public void setDistCd(String distCd) {
            this.distCd = distCd;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
        }

        public void setShopRegImg(String shopRegImg) {
            this.shopRegImg = shopRegImg;
        }

        public void setShopAddr(String shopAddr) {
            this.shopAddr = shopAddr;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setShopRegion(String shopRegion) {
            this.shopRegion = shopRegion;
        }

        public void setShopRegNo(String shopRegNo) {
            this.shopRegNo = shopRegNo;
        }

        public void setShopState(String shopState) {
            this.shopState = shopState;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        public void setCityCd(String cityCd) {
            this.cityCd = cityCd;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setProvCd(String provCd) {
            this.provCd = provCd;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setShopRegNm(String shopRegNm) {
            this.shopRegNm = shopRegNm;
        }
    }
}
