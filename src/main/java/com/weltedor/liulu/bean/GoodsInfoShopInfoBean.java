/*
 * Carries a shop summary inside a response envelope of code, msg and a nested ShopBean. Every
 * numeric field is boxed as Integer or Float, so any of them may be null when never set, unlike
 * the primitive fields in GoodsDetailBean.
 */
package com.weltedor.liulu.bean;

public class GoodsInfoShopInfoBean {
    /**
     * code is an Integer, so it starts null; comparing it with an int unboxes it and throws
     * NullPointerException when it is null.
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
     * Counts, ids and the score are all boxed and start null, so check them before unboxing.
     * Compare two Integer values with equals, because == between Integer objects compares
     * references once values leave the cached range of -128 to 127.
     */
    public static class ShopBean {
        private Integer goodsNum;
        private Integer orderNum;
        private Integer shopFocusNum;
        private String shopHeadImg;
        private Integer shopId;
        private String shopName;
        /**
         * shopOwnerId here is an Integer, while GoodsDetailBean.GoodsBean.shopOwnerId is an int;
         * matching the two unboxes this one, so a null here throws NullPointerException.
         */
        private Integer shopOwnerId;
        private String shopPhone;
        private Float shopScore;

        public Integer getGoodsNum() {
            return goodsNum;
        }

        public Integer getOrderNum() {
            return orderNum;
        }

        public Integer getShopFocusNum() {
            return shopFocusNum;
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

        public String getShopPhone() {
            return shopPhone;
        }

        public Float getShopScore() {
            return shopScore;
        }

        public void setGoodsNum(Integer goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setOrderNum(Integer orderNum) {
            this.orderNum = orderNum;
        }

        public void setShopFocusNum(Integer shopFocusNum) {
            this.shopFocusNum = shopFocusNum;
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

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setShopScore(Float shopScore) {
            this.shopScore = shopScore;
        }
    }
}
