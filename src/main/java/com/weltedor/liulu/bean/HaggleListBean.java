// The app's own missing HaggleListBean: one page of haggles (mine, or those I helped).
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

/**
 * DataBean is the item type, so getData returns this page's haggles as a List of DataBean, or null
 * when there is no data.
 */
public class HaggleListBean extends BaseListBean<HaggleListBean.DataBean> {

    public static class DataBean extends BaseListBean.BaseListItem {
        private int haggleId;
        private String goodsName;
        private String goodsMainImg;
        /**
         * The price still left to cut.
         */
        private double unhagglePrice;

        public int getHaggleId() {
            return haggleId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsMainImg() {
            return goodsMainImg;
        }

        /**
         * Returned as the raw double, with no rounding applied here.
         */
        public double getUnhagglePrice() {
            return unhagglePrice;
        }
    }
}
