/*
 * Groups the goods lines of one refund with a shop name and a free-text status, reusing
 * OrderBean.DataBean.GoodslistBean for the items instead of a refund-specific line type.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class OrderRefundBean {
    private String shopName;
    private String status;
    /**
     * Null until setGoodsBeanList runs.
     */
    private List<OrderBean.DataBean.GoodslistBean> goodsBeanList;

    public List<OrderBean.DataBean.GoodslistBean> getGoodsBeanList() {
        return goodsBeanList;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setGoodsBeanList(List<OrderBean.DataBean.GoodslistBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
