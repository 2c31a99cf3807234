/*
 * Carries a shop lookup result: a status code and message plus a nested ShopBean. ShopBean holds
 * ids, names, address, phone, score, state, open date, region, head and background images, a
 * collect state, a business address, text coordinates and a description. Numeric fields use
 * wrapper types (Integer, Float) instead of primitives, so each can be null when not set, and
 * every getter returns that value unchanged.
 */
package com.weltedor.liulu.bean;

public class ShopInfoBean {

    /**
     * A boxed Integer, so getCode() can return null. Comparing it with == to an int, or assigning
     * it to an int, unboxes it and throws NullPointerException when null.
     */
    private Integer code;
    private String msg;
    private ShopBean shop;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * Has no declared constructor, so the default one leaves every field null.
     */
    public static class ShopBean {

        private Integer shopId;
        private String shopName;
        private Integer shopOwnerId;
        private String shopOwnerName;
        private String shopAddr;
        private String shopPhone;
        /**
         * Float score, null when absent; unboxing it for arithmetic throws NullPointerException in
         * that case.
         */
        private Float shopScore;
        private Integer shopState;
        private String openDate;
        private String shopRegion;
        private String shopHeadImg;
        private String shopBgImg;
        /**
         * collectState is a raw Integer state; this class neither maps its values nor gives it a
         * default.
         */
        private Integer collectState;
        private String businessAddress;
        /**
         * Latitude and longitude are Strings, so a caller needing numbers must parse them, e.g.
         * with Double.parseDouble, which throws on null or non-numeric text.
         */
        private String lat;
        private String lng;


        public String getBusinessAddress() {
            return businessAddress;
        }

        public Integer getCollectState() {
            return collectState;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getOpenDate() {
            return openDate;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public String getShopBgImg() {
            return shopBgImg;
        }

        /**
         * Reads shopDesc, which is declared at the end of the class; Java allows a field to be
         * used in methods before its declaration.
         */
        public String getShopDesc() {
            return shopDesc;
        }

        public String getShopHeadImg() {
            return shopHeadImg;
        }

        public Integer getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public Integer getShopOwnerId() {
            return shopOwnerId;
        }

        public String getShopOwnerName() {
            return shopOwnerName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getShopRegion() {
            return shopRegion;
        }

        public Float getShopScore() {
            return shopScore;
        }

        public Integer getShopState() {
            return shopState;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
        }

        public void setCollectState(Integer collectState) {
            this.collectState = collectState;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public void setShopAddr(String shopAddr) {
            this.shopAddr = shopAddr;
        }

        public void setShopBgImg(String shopBgImg) {
            this.shopBgImg = shopBgImg;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public void setShopHeadImg(String shopHeadImg) {
            this.shopHeadImg = shopHeadImg;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopOwnerId(Integer shopOwnerId) {
            this.shopOwnerId = shopOwnerId;
        }

        public void setShopOwnerName(String shopOwnerName) {
            this.shopOwnerName = shopOwnerName;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setShopRegion(String shopRegion) {
            this.shopRegion = shopRegion;
        }

        public void setShopScore(Float shopScore) {
            this.shopScore = shopScore;
        }

        public void setShopState(Integer shopState) {
            this.shopState = shopState;
        }

        /**
         * Declared after the accessors but behaves like every other field, starting null.
         */
        private String shopDesc;

    }
}
