/*
 * Represents one page of circle shop results: BaseListBean typed to DataBean, plus the paging
 * counters count, pages, limit, asc and current. Each DataBean describes a shop with an id, name,
 * description, head image, distance, score, a synthetical rating and monthly sales.
 */
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

public class CircleShopsListBean extends BaseListBean<CircleShopsListBean.DataBean> {

    /**
     * Paging values are boxed Integer, so each is null until set; an expression like getCurrent()
     * < getPages() throws NullPointerException if either is null.
     */
    private Integer count;
    private Integer pages;
    private Integer limit;
    private Integer asc;
    private Integer current;

    public Integer getCount() {
        return count;
    }

    public Integer getPages() {
        return pages;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getAsc() {
        return asc;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setAsc(Integer asc) {
        this.asc = asc;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    /**
     * Extends BaseListBean.BaseListItem so it fits the list type fixed by the outer class.
     */
    public static class DataBean extends BaseListBean.BaseListItem {

        private Integer shopId;
        private String shopName;
        private String shopDesc;
        private String shopHeadImg;
        /**
         * juli, shopId and monthSales are boxed and can be null, while the two float fields below
         * are primitive and read 0.0f when unset, so an unset score looks the same as a real zero.
         */
        private Float juli;
        /**
         * Unlike the Float shopScore in CircleIndexShopBean.ShopsBean, this one is primitive, so
         * copying a null from that class into setShopScore throws during unboxing.
         */
        private float shopScore;
        private float synthetical;
        private Integer monthSales;

        public Integer getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public String getShopHeadImg() {
            return shopHeadImg;
        }

        public Float getJuli() {
            return juli;
        }

        public float getShopScore() {
            return shopScore;
        }

        public float getSynthetical() {
            return synthetical;
        }

        public Integer getMonthSales() {
            return monthSales;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public void setShopHeadImg(String shopHeadImg) {
            this.shopHeadImg = shopHeadImg;
        }

        public void setJuli(Float juli) {
            this.juli = juli;
        }

        public void setShopScore(float shopScore) {
            this.shopScore = shopScore;
        }

        public void setSynthetical(float synthetical) {
            this.synthetical = synthetical;
        }

        public void setMonthSales(Integer monthSales) {
            this.monthSales = monthSales;
        }
    }

}
