/*
 * Represents a page of flash-sale goods: a code and message, the paging counts count, limit, pages
 * and current, and a list of DataBean goods. Each goods entry has an id, name, sales count, main
 * image and price.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class FlashSalesListBean {

    /**
     * All counters are primitive int, so missing values read as 0; for example, pages 0 with
     * current 0 cannot be told apart from an unset page.
     */
    private int code;
    private String msg;
    private int count;
    private int limit;
    private int pages;
    private int current;
    /**
     * data is null until set, unlike the counters, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int goodsId;
        private String goodsName;
        private int goodsSaleNum;
        private String goodsMainImg;
        /**
         * goodsPrice is a double, so sums can carry binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; format it before display.
         */
        private double goodsPrice;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsSaleNum() {
            return goodsSaleNum;
        }

        public String getGoodsMainImg() {
            return goodsMainImg;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsSaleNum(int goodsSaleNum) {
            this.goodsSaleNum = goodsSaleNum;
        }

        public void setGoodsMainImg(String goodsMainImg) {
            this.goodsMainImg = goodsMainImg;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
