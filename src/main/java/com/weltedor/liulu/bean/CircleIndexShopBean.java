/*
 * Models a list of circle groupings, each a BaseListBean item carrying a circle type number and a
 * list of shops. Each shop holds an id, description, header image, name, a distance value and a
 * score. The outer type only fixes BaseListBean's type parameter to DataBean and adds no fields.
 */
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

import java.util.List;

public class CircleIndexShopBean extends BaseListBean<CircleIndexShopBean.DataBean> {

    public static class DataBean extends BaseListBean.BaseListItem {

        /**
         * circleType is a plain int that defaults to 0; nothing here gives its values a meaning.
         */
        private int circleType;
        /**
         * shops is null until set, so callers must check before iterating.
         */
        private List<ShopsBean> shops;

        public int getCircleType() {
            return circleType;
        }

        public void setCircleType(int circleType) {
            this.circleType = circleType;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }

        /**
         * A static nested class, so a shop can be created without a DataBean instance.
         */
        public static class ShopsBean {

            private int shopId;
            private String shopDesc;
            private String shopHeadImg;
            private String shopName;
            /**
             * juli and shopScore are boxed Float and can be null; unboxing a null, as in float d =
             * getJuli(), throws NullPointerException.
             */
            private Float juli;
            private Float shopScore;

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getShopDesc() {
                return shopDesc;
            }

            public void setShopDesc(String shopDesc) {
                this.shopDesc = shopDesc;
            }

            public String getShopHeadImg() {
                return shopHeadImg;
            }

            public void setShopHeadImg(String shopHeadImg) {
                this.shopHeadImg = shopHeadImg;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public Float getJuli() {
                return juli;
            }

            public void setJuli(Float juli) {
                this.juli = juli;
            }

            public Float getShopScore() {
                return shopScore;
            }

            public void setShopScore(Float shopScore) {
                this.shopScore = shopScore;
            }
        }
    }

}
