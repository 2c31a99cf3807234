/*
 * Holds one refund's detail: a status code and message, a nested RefundBean and a trace reused
 * from FollowInfoBean.SendInfoBean. RefundBean carries refund number, fee, states, send number and
 * company fields, and its goods. Types are shared with other beans rather than redefined: goods
 * lines come from OrderBean.DataBean.GoodslistBean and the trace from FollowInfoBean. Each member
 * is a plain field with a getter and setter, so nothing here computes or validates; all values
 * come from whoever fills the bean.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class OrderRefundDetailBean {

    private int code;
    private String msg;
    private RefundBean refund;
    /**
     * trace is independent of refund; either can be set or left null without affecting the other.
     */
    private FollowInfoBean.SendInfoBean trace;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public FollowInfoBean.SendInfoBean getTrace() {
        return trace;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRefund(RefundBean refund) {
        this.refund = refund;
    }

    public void setTrace(FollowInfoBean.SendInfoBean trace) {
        this.trace = trace;
    }

    /**
     * Unlike OrderDetailBean.OrderBean, this nested bean does not implement Serializable and has
     * no declared constructor. It therefore gets the default no-arg one and starts with every
     * field at 0, 0.0 or null.
     */
    public static class RefundBean {

        private int refundId;
        private String refundNo;
        private String orderNo;
        /**
         * The refund amount is a double, the same representation as the order fees.
         */
        private double refundFee;
        private String applyTime;
        /**
         * Raw int state; no meaning or range is enforced here.
         */
        private int refundState;
        private String sendNo;
        private String sendCoNm;
        private String sendCoCode;
        private String replyTime;
        /**
         * errMsg is a refund-level string, separate from the outer msg.
         */
        private String errMsg;
        private List<OrderBean.DataBean.GoodslistBean> goodslist;

        public String getApplyTime() {
            return applyTime;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<OrderBean.DataBean.GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getRefundFee() {
            return refundFee;
        }

        public int getRefundId() {
            return refundId;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public int getRefundState() {
            return refundState;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getSendCoCode() {
            return sendCoCode;
        }

        public String getSendCoNm() {
            return sendCoNm;
        }

        public String getSendNo() {
            return sendNo;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setGoodslist(List<OrderBean.DataBean.GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setRefundFee(double refundFee) {
            this.refundFee = refundFee;
        }

        public void setRefundId(int refundId) {
            this.refundId = refundId;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public void setRefundState(int refundState) {
            this.refundState = refundState;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setSendCoCode(String sendCoCode) {
            this.sendCoCode = sendCoCode;
        }

        public void setSendCoNm(String sendCoNm) {
            this.sendCoNm = sendCoNm;
        }

        public void setSendNo(String sendNo) {
            this.sendNo = sendNo;
        }
    }
}
