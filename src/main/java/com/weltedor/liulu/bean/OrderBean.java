// The app's own missing OrderBean: one page of the order list (also the refund list).
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Binds DataBean as the list item type, so getData gives one order per element.
 */
public class OrderBean extends BaseListBean<OrderBean.DataBean> {

    /**
     * One order. Serializable, since screens pass it to each other in intent extras.
     */
    public static class DataBean extends BaseListBean.BaseListItem implements Serializable {
        /**
         * orderState, orderStatus and refundState are three separate ints that the converting
         * constructor copies one-to-one; none is derived from another here.
         */
        private int orderId;
        private int orderState;
        private int orderStatus;
        private int refundState;
        private int shopId;
        private String shopName;
        private String shopPhone;
        private int shopOwnerId;
        /**
         * checkCode is kept as a String and passed through unchanged.
         */
        private String checkCode;
        private int postType;
        /**
         * postFee and orderFee are doubles taken as they come; nothing here sums them or checks
         * how they relate.
         */
        private double postFee;
        private double orderFee;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String orderTime;
        private int userId;
        /**
         * An independent count, not computed from goodslist. After the converting constructor it
         * reads 0 even when goodslist has entries, so such a row's goods count must come from
         * goodslist's size.
         */
        private int orderGoodsNum;
        private List<GoodslistBean> goodslist;

        /**
         * Declaring the converting constructor removes Java's implicit no-arg one, so this keeps
         * DataBean constructible without arguments.
         */
        public DataBean() {
        }

        /**
         * The list row of an order detail, the reverse of OrderDetailBean.OrderBean(DataBean). The
         * goods list is shared, not copied; orderGoodsNum stays 0.
         */
        public DataBean(OrderDetailBean.OrderBean order) {
            // Copies field by field, and a null order throws NullPointerException at this first
            // getter. A field added to both classes needs a line here too, or it stays at its
            // default.
            this.orderId = order.getOrderId();
            this.orderState = order.getOrderState();
            this.orderStatus = order.getOrderStatus();
            this.refundState = order.getRefundState();
            this.shopId = order.getShopId();
            this.shopName = order.getShopName();
            this.shopPhone = order.getShopPhone();
            this.shopOwnerId = order.getShopOwnerId();
            this.checkCode = order.getCheckCode();
            this.postType = order.getPostType();
            this.postFee = order.getPostFee();
            this.orderFee = order.getOrderFee();
            this.orderTime = order.getOrderTime();
            this.userId = order.getUserId();
            // Because the list object is the same one, adding or removing goods through either
            // bean changes the other's list as well.
            this.goodslist = order.getGoodslist();
        }

        public int getOrderId() {
            return orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getRefundState() {
            return refundState;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public int getShopOwnerId() {
            return shopOwnerId;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public int getPostType() {
            return postType;
        }

        public double getPostFee() {
            return postFee;
        }

        public double getOrderFee() {
            return orderFee;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getUserId() {
            return userId;
        }

        public int getOrderGoodsNum() {
            return orderGoodsNum;
        }

        /**
         * Returns the held list itself, which may be shared with an OrderDetailBean.OrderBean.
         */
        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * One goods line of an order.
         */
        public static class GoodslistBean implements Serializable {
            /**
             * GoodslistBean must stay Serializable: DataBean holds a list of them, and serializing
             * an order with a non-serializable element throws NotSerializableException.
             */
            private int goodsId;
            /**
             * The id of this order line, which an evaluation refers to.
             */
            private int orderGoodsId;
            private String goodsImg;
            private String goodsName;
            /**
             * goodsNum and goodsPerFee are held separately, and no line total is computed here.
             */
            private int goodsNum;
            private double goodsPerFee;
            private String goodsSpec;

            public int getGoodsId() {
                return goodsId;
            }

            public int getOrderGoodsId() {
                return orderGoodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public double getGoodsPerFee() {
                return goodsPerFee;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }
        }
    }
}
