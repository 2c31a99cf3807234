/*
 * Builds the order payload, in which every scalar field is a String. The nested constructors copy
 * data out of SettleCartBean's shop and goods beans and turn numbers and flags into strings as
 * they go. A caller builds one ShopsBean per settled shop, which in turn builds one GoodsBean per
 * goods line, and fills the top-level fields through setters. No constructor here sets addrId,
 * orderFee, payType, paypass or shopCarIds.
 */
package com.weltedor.liulu.bean;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderBean {

    private String addrId;
    private String orderFee;
    private String payType;
    private String paypass;
    private String shopCarIds;
    private List<ShopsBean> shops;

    public String getAddrId() {
        return addrId;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getPayType() {
        return payType;
    }

    public String getPaypass() {
        return paypass;
    }

    public String getShopCarIds() {
        return shopCarIds;
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaypass(String paypass) {
        this.paypass = paypass;
    }

    public void setShopCarIds(String shopCarIds) {
        this.shopCarIds = shopCarIds;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    public static class ShopsBean {

        private String deduction;
        private String deductionType;
        private String postType;
        private String shopId;
        private String userRemark;
        private List<GoodsBean> goods;

        /**
         * Copies one settled shop; shopGoodsBean and its goods list must be non-null, since
         * getGoods().size() is called on every loop check.
         */
        public ShopsBean(SettleCartBean.ShopGoodsBean shopGoodsBean) {
            setShopId(shopGoodsBean.getShopId()+"");
            // isPost true maps to "1" and false to "2"; no third value is produced.
            setPostType(shopGoodsBean.isPost()?"1":"2");
            // 1 = balance deduction, 2 = score deduction, 0 = none
            setDeductionType(shopGoodsBean.isYueFeeSelect()?"1":shopGoodsBean.isScoreFeeSelect()?"2":"0");
            // The isYueFeeSelect branch is tested first, so if both flags are true, type "1" and
            // getYueDeductFee are sent and the score fee is ignored; with neither set, amount "0"
            // pairs with type "0". Amounts become text by appending an empty string, so the text
            // is whatever String.valueOf gives for that value.
            setDeduction(shopGoodsBean.isYueFeeSelect()?shopGoodsBean.getYueDeductFee()+"":shopGoodsBean.isScoreFeeSelect()?shopGoodsBean.getScoreDeductFee()+"":"0");
            setUserRemark(shopGoodsBean.getRemark());
            // Goods keep the order of the source list, and an empty source yields an empty list,
            // not null.
            List<GoodsBean> goodsBeans = new ArrayList<>();
            for(int i=0;i<shopGoodsBean.getGoods().size();i++){
                goodsBeans.add(new GoodsBean(shopGoodsBean.getGoods().get(i)));
            }
            setGoods(goodsBeans);
        }

        public String getDeduction() {
            return deduction;
        }

        public String getDeductionType() {
            return deductionType;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getPostType() {
            return postType;
        }

        public String getShopId() {
            return shopId;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setDeduction(String deduction) {
            this.deduction = deduction;
        }

        public void setDeductionType(String deductionType) {
            this.deductionType = deductionType;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public static class GoodsBean {

            private String goodsId;
            private String goodsNum;
            private String goodsPropId;

            /**
             * Copies only the id, option and quantity from a settled goods line; goodsId and
             * goodsNum are turned into strings, e.g. goodsNum 2 becomes "2", while goodsPropId is
             * passed through unchanged, including null.
             */
            public GoodsBean(SettleCartBean.ShopGoodsBean.GoodsBean goodsBean) {
                setGoodsId(goodsBean.getGoodsId()+"");
                setGoodsPropId(goodsBean.getGoodsPropId());
                setGoodsNum(goodsBean.getGoodsNum()+"");
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public String getGoodsPropId() {
                return goodsPropId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsNum(String goodsNum) {
                this.goodsNum = goodsNum;
            }

            public void setGoodsPropId(String goodsPropId) {
                this.goodsPropId = goodsPropId;
            }
        }
    }
}
