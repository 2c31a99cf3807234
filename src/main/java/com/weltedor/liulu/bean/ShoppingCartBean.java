/*
 * Holds a shopping-cart response as three nested levels: a top object with a status code, a
 * message and a list of shops, and each shop with its own list of goods lines. Every level has its
 * own select flag that starts false. Each setter changes only the object it is called on, so
 * ticking a shop does not tick its goods or the cart unless the caller walks the lists and sets
 * them too. All getters return the stored references directly, so lists fetched here are the live
 * lists, and they stay null until a setter fills them.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class ShoppingCartBean {

    private int code;
    private String msg;
    private List<ShopCarBean> shopCar;
    /**
     * Cart-wide selection flag, kept apart from the shop and goods flags and not derived from
     * them, so it can disagree with them if callers update only one level.
     */
    private boolean select=false;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing shops through it changes
     * this bean; the result is null if setShopCar was never called.
     */
    public List<ShopCarBean> getShopCar() {
        return shopCar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShopCar(List<ShopCarBean> shopCar) {
        this.shopCar = shopCar;
    }

    /**
     * One shop in the cart, grouping its goods lines under shopId and shopName.
     */
    public static class ShopCarBean {

        private int shopId;
        private String shopName;
        private List<GoodsBean> goods;
        private boolean select=false;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * One goods line, with the int goodsNum beside the double goodsPerFee; nothing here
         * multiplies them, so any line total is left to the caller, e.g. 3 times 2.5 gives 7.5.
         */
        public static class GoodsBean {

            private int goodsId;
            private String goodsMainImg;
            private String goodsName;
            private int goodsNum;
            /**
             * Stored as a double, so sums across lines follow binary floating-point rounding, e.g.
             * 0.1 + 0.2 yields 0.30000000000000004 rather than 0.3.
             */
            private double goodsPerFee;
            private String goodsPropId;
            private String goodsSpec;
            private int goodsState;
            private int repertoryNum;
            private int repertoryTim;
            private int shopCarId;
            private boolean select=false;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public double getGoodsPerFee() {
                return goodsPerFee;
            }

            public String getGoodsPropId() {
                return goodsPropId;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public int getGoodsState() {
                return goodsState;
            }

            public int getRepertoryNum() {
                return repertoryNum;
            }

            public int getRepertoryTim() {
                return repertoryTim;
            }

            public int getShopCarId() {
                return shopCarId;
            }

            public boolean isSelect() {
                return select;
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

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public void setGoodsPerFee(double goodsPerFee) {
                this.goodsPerFee = goodsPerFee;
            }

            public void setGoodsPropId(String goodsPropId) {
                this.goodsPropId = goodsPropId;
            }

            public void setGoodsSpec(String goodsSpec) {
                this.goodsSpec = goodsSpec;
            }

            public void setGoodsState(int goodsState) {
                this.goodsState = goodsState;
            }

            public void setRepertoryNum(int repertoryNum) {
                this.repertoryNum = repertoryNum;
            }

            public void setRepertoryTim(int repertoryTim) {
                this.repertoryTim = repertoryTim;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setShopCarId(int shopCarId) {
                this.shopCarId = shopCarId;
            }
        }
    }
}
