/*
 * Describes one page of collected goods: BaseListBean is parameterised with the nested DataBean,
 * and this subclass adds count, current, limit and pages. None of these paging numbers are checked
 * against each other, so a caller deciding whether more pages exist must compare current with
 * pages itself.
 */
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

public class UserCollectGoodsBean extends BaseListBean<UserCollectGoodsBean.DataBean> {

    private int count;
    private int current;
    private int limit;
    private int pages;

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    public int getLimit() {
        return limit;
    }

    public int getPages() {
        return pages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }



    /**
     * One collected goods entry; it extends BaseListBean.BaseListItem so it fits the base list's
     * item type.
     */
    public static class DataBean extends BaseListBean.BaseListItem{

        private int collectCount;
        private int favId;
        private int goodsId;
        private String goodsMainImg;
        private String goodsName;
        /**
         * Price is a double, so display may need explicit formatting, e.g. 9.9 prints as 9.9 while
         * 10 prints as 10.0.
         */
        private double goodsPrice;
        private int goodsType;
        /**
         * The field is named isSelect, but its accessors are isSelect() and setSelect(); it starts
         * false and changes only through setSelect.
         */
        private boolean isSelect;

        public int getCollectCount() {
            return collectCount;
        }

        public int getFavId() {
            return favId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsMainImg() {
            return goodsMainImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setFavId(int favId) {
            this.favId = favId;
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

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
