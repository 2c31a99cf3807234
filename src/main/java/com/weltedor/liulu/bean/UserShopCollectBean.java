/*
 * Describes one page of collected shops: BaseListBean is parameterised with the nested DataBean,
 * and this subclass adds count, current, limit and pages as plain ints with no cross-checks
 * between them.
 */
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

public class UserShopCollectBean extends BaseListBean<UserShopCollectBean.DataBean> {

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
     * One collected shop entry, typed as BaseListBean.BaseListItem so it fits the base list;
     * unlike the goods entry, it carries no selection flag.
     */
    public static class DataBean extends BaseListBean.BaseListItem{

        /**
         * collectCount is a plain int that changes only through its setter.
         */
        private int collectCount;
        /**
         * favId and shopId are separate ints; nothing here ties one to the other.
         */
        private int favId;
        private int shopId;
        private String shopImg;
        private String shopName;
        /**
         * shopState is a raw int; this class assigns no meaning to its values.
         */
        private int shopState;

        public int getCollectCount() {
            return collectCount;
        }

        public int getFavId() {
            return favId;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopImg() {
            return shopImg;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopState() {
            return shopState;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setFavId(int favId) {
            this.favId = favId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopImg(String shopImg) {
            this.shopImg = shopImg;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopState(int shopState) {
            this.shopState = shopState;
        }

    }
}
