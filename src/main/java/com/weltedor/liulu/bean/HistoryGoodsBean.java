// The app's own missing HistoryGoodsBean: one page of browsing footprints, grouped by day.
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

import java.util.List;

/**
 * select is the screen's own check state in edit mode; the server does not send it.
 */
public class HistoryGoodsBean extends BaseListBean<HistoryGoodsBean.DataBean> {

    /**
     * One day's footprints: footDate labels the day and dateFoots lists the goods seen on that
     * day.
     */
    public static class DataBean extends BaseListBean.BaseListItem {
        private String footDate;
        private List<DateFootsBean> dateFoots;
        /**
         * Starts false and changes only through setSelect. It marks the whole day's group and is
         * separate from each item's own select.
         */
        private boolean select;

        public String getFootDate() {
            return footDate;
        }

        public List<DateFootsBean> getDateFoots() {
            return dateFoots;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class DateFootsBean {
            private int footId;
            private int goodsId;
            private String goodsMainImg;
            /**
             * goodsPrice is a double and is returned unrounded.
             */
            private double goodsPrice;
            /**
             * Per-item check state, starting false. A day's select and its items' select are
             * independent fields, so keeping them consistent is up to whoever calls setSelect.
             */
            private boolean select;

            public int getFootId() {
                return footId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
