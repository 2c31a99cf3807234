/*
 * Holds one order's full detail: a status code and message wrapping a nested, serializable
 * OrderBean. That nested bean carries receiver, fee, shop, payment, shipping and timestamp fields.
 * It is filled either through its setters or by its single constructor, which copies a subset of
 * fields from a com.weltedor.liulu.bean.OrderBean.DataBean, so a list-level order can be turned
 * into a detail object. Goods lines are not redefined here; they reuse GoodslistBean from that
 * top-level class.
 */
package com.weltedor.liulu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer wrapper is not itself Serializable; only the nested OrderBean is, so just the order
 * part can go through Java serialization on its own.
 */
public class OrderDetailBean {

    /**
     * No code here inspects code or msg, or ties them to whether order is null; callers decide how
     * to read them.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setOrder is called; getOrder returns it unchanged.
     */
    private OrderBean order;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Static nested, so it needs no outer OrderDetailBean instance and can be created directly
     * from a DataBean through the constructor below.
     */
    public static class OrderBean implements Serializable {

        private int orderId;
        /**
         * Text identifiers such as orderNo, checkCode and the send numbers are kept as Strings,
         * separate from the numeric orderId.
         */
        private String orderNo;
        private String receiverName;
        private String receiverTel;
        private String receiverAddr;
        /**
         * Type codes and states are stored as raw ints; nothing in this class maps them to
         * meanings or checks their range.
         */
        private int postType;
        /**
         * Money amounts are kept as double, so sums that callers compute from them can carry
         * binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double postFee;
        private int deductType;
        private double deductFee;
        private double orderFee;
        /**
         * orderState and orderStatus are separate fields; the constructor copies each from its own
         * getter, so they are never merged here.
         */
        private int orderState;
        private String orderTime;
        private int payType;
        private String payTime;
        private String commentTime;
        private String checkCode;
        private int shopOwnerId;
        private int shopId;
        private String shopName;
        private String shopPhone;
        private int orderStatus;
        private int refundState;
        private String sendNo;
        private String sendcoNo;
        private String sendTime;
        private String receiveTime;
        private String userRemark;
        private String shopRemark;
        /**
         * The one long field; it is left at 0 when the bean is built from a DataBean, because the
         * constructor does not copy it.
         */
        private long autoReceiveDay;
        private int userId;
        private String userName;
        private double goodsAllFee;
        /**
         * The name is fully qualified because this nested class is itself named OrderBean. It
         * would otherwise shadow the top-level com.weltedor.liulu.bean.OrderBean inside this file.
         */
        private List<com.weltedor.liulu.bean.OrderBean.DataBean.GoodslistBean> goodslist;


        /**
         * This is the only constructor, so any OrderBean built in code needs a DataBean. It copies
         * ids, states, check code, shop name and phone, post fee and type, order fee, order time
         * and the goods list. orderNo, receiver details, deduct and pay fields, send and receive
         * data, remarks, userName and autoReceiveDay are not copied and keep Java defaults (0, 0.0
         * or null) until their setters run. A null argument throws NullPointerException at the
         * first getter call.
         */
        public OrderBean(com.weltedor.liulu.bean.OrderBean.DataBean mOderBean) {
            this.orderId = mOderBean.getOrderId();
            this.orderState = mOderBean.getOrderState();
            this.refundState = mOderBean.getRefundState();
            this.shopId = mOderBean.getShopId();
            this.checkCode = mOderBean.getCheckCode();
            this.shopName = mOderBean.getShopName();
            this.postFee = mOderBean.getPostFee();
            this.orderFee = mOderBean.getOrderFee();
            this.orderTime = mOderBean.getOrderTime();
            this.userId = mOderBean.getUserId();
            this.postType = mOderBean.getPostType();
            this.goodsAllFee = mOderBean.getOrderFee();
            this.shopOwnerId = mOderBean.getShopOwnerId();
            this.shopPhone = mOderBean.getShopPhone();
            this.orderStatus = mOderBean.getOrderStatus();
            // Keeps the reference returned by getGoodslist(); no copy is made in this constructor.
            this.goodslist = mOderBean.getGoodslist();
        }

        public long getAutoReceiveDay() {
            return autoReceiveDay;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public double getDeductFee() {
            return deductFee;
        }

        public int getDeductType() {
            return deductType;
        }

        public double getGoodsAllFee() {
            return goodsAllFee;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes this bean's goods. It is null if getGoodslist() returned null at construction
         * and no setter has run since.
         */
        public List<com.weltedor.liulu.bean.OrderBean.DataBean.GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public double getOrderFee() {
            return orderFee;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getPayType() {
            return payType;
        }

        public double getPostFee() {
            return postFee;
        }

        public int getPostType() {
            return postType;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getReceiverAddr() {
            return receiverAddr;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverTel() {
            return receiverTel;
        }

        public int getRefundState() {
            return refundState;
        }

        public String getSendNo() {
            return sendNo;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getSendcoNo() {
            return sendcoNo;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopOwnerId() {
            return shopOwnerId;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getShopRemark() {
            return shopRemark;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRemark() {
            return userRemark;
        }

        /**
         * Accepts the full long range; there is no check on negative values.
         */
        public void setAutoReceiveDay(long autoReceiveDay) {
            this.autoReceiveDay = autoReceiveDay;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public void setDeductFee(double deductFee) {
            this.deductFee = deductFee;
        }

        public void setDeductType(int deductType) {
            this.deductType = deductType;
        }

        public void setGoodsAllFee(double goodsAllFee) {
            this.goodsAllFee = goodsAllFee;
        }

        /**
         * Replaces the whole list reference; the previous list is not modified.
         */
        public void setGoodslist(List<com.weltedor.liulu.bean.OrderBean.DataBean.GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        public void setOrderFee(double orderFee) {
            this.orderFee = orderFee;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPostFee(double postFee) {
            this.postFee = postFee;
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setReceiverAddr(String receiverAddr) {
            this.receiverAddr = receiverAddr;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setReceiverTel(String receiverTel) {
            this.receiverTel = receiverTel;
        }

        public void setRefundState(int refundState) {
            this.refundState = refundState;
        }

        public void setSendNo(String sendNo) {
            this.sendNo = sendNo;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setSendcoNo(String sendcoNo) {
            this.sendcoNo = sendcoNo;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopOwnerId(int shopOwnerId) {
            this.shopOwnerId = shopOwnerId;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setShopRemark(String shopRemark) {
            this.shopRemark = shopRemark;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }


    }
}
