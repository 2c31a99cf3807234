/*
 * Holds a shop's recommended goods: a status code and message with a list of RecoGoodsBean, each
 * carrying id, name, price, main image and sales count.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class ShopRecoGoodsBean {

    private int code;
    private String msg;
    /**
     * Null until setRecoGoods is called; getRecoGoods returns the stored list itself.
     */
    private List<RecoGoodsBean> recoGoods;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecoGoodsBean> getRecoGoods() {
        return recoGoods;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecoGoods(List<RecoGoodsBean> recoGoods) {
        this.recoGoods = recoGoods;
    }

    public static class RecoGoodsBean {

        private int goodsId;
        private String goodsName;
        /**
         * goodsPrice is a boxed Double while the other numbers are primitive ints, so only the
         * price can be null; unboxing a null price into double throws NullPointerException.
         */
        private Double goodsPrice;
        private String goodsMainImg;
        /**
         * Sales count as an int, starting at 0 when not set.
         */
        private int goodsSaleNum;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsMainImg() {
            return goodsMainImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public Double getGoodsPrice() {
            return goodsPrice;
        }

        public int getGoodsSaleNum() {
            return goodsSaleNum;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsMainImg(String goodsMainImg) {
            this.goodsMainImg = goodsMainImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPrice(Double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsSaleNum(int goodsSaleNum) {
            this.goodsSaleNum = goodsSaleNum;
        }
    }
}
