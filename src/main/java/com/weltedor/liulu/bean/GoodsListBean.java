/*
 * Holds one page of goods rows. The paging values asc, count, current, limit and pages sit beside
 * the row data carried by the BaseListBean parent, typed as DataBean. Each DataBean is a short row
 * whose props use GoodsDetailBean's PropsBean type. GoodsDetailBean.GoodsBean has a constructor
 * that turns such a row into a detail object.
 */
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

import java.util.List;

public class GoodsListBean extends BaseListBean<GoodsListBean.DataBean> {
    /**
     * The paging ints are stored as given and start at 0; nothing here checks that pages agrees
     * with count and limit.
     */
    private int asc;

    private int count;
    private int current;
    private int limit;
    private int pages;

    public int getAsc() {
        return asc;
    }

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

    public void setAsc(int asc) {
        this.asc = asc;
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
     * Row item whose goodsId, goodsName, goodsMainImg, goodsPrice, goodsSaleNum and props are the
     * fields the GoodsBean(DataBean) constructor copies, so renaming or retyping them means
     * updating that constructor too.
     */
    public static class DataBean extends BaseListBean.BaseListItem {
        private int goodsId;
        private String goodsMainImg;
        private String goodsName;
        /**
         * goodsPrice and synthetical are primitive doubles that read 0.0 when unset, while
         * goodsScore and juli are boxed Float and read null; unboxing those two without a check
         * throws NullPointerException.
         */
        private double goodsPrice;
        private int goodsSaleNum;
        private Float goodsScore;
        private Float juli;
        private List<GoodsDetailBean.GoodsBean.PropsBean> props;
        private double synthetical;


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

        public int getGoodsSaleNum() {
            return goodsSaleNum;
        }

        public Float getGoodsScore() {
            return goodsScore;
        }

        public Float getJuli() {
            return juli;
        }

        /**
         * Returns the stored list itself, which GoodsBean(DataBean) also keeps, so both objects
         * share one list.
         */
        public List<GoodsDetailBean.GoodsBean.PropsBean> getProps() {
            return props;
        }

        public double getSynthetical() {
            return synthetical;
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

        public void setGoodsSaleNum(int goodsSaleNum) {
            this.goodsSaleNum = goodsSaleNum;
        }

        public void setGoodsScore(Float goodsScore) {
            this.goodsScore = goodsScore;
        }

        public void setJuli(Float juli) {
            this.juli = juli;
        }

        public void setProps(List<GoodsDetailBean.GoodsBean.PropsBean> props) {
            this.props = props;
        }

        public void setSynthetical(double synthetical) {
            this.synthetical = synthetical;
        }
    }
}
