/*
 * Holds a tracking reply: two top-level strings, sendCo and sendNo, a code and message, and a
 * nested SendInfoBean. SendInfoBean carries a state, reason, success flag, logistic code, an
 * untyped order code and a list of TracesBean entries. Each TracesBean has a time, a station text
 * and a remark. All values are stored as given, with no parsing or checks.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class FollowInfoBean {

    private String sendCo;
    private String sendNo;
    private int code;
    private String msg;
    /**
     * sendInfo is null until set, so reading getSendInfo().getTraces() needs a null check first.
     */
    private SendInfoBean sendInfo;

    public String getSendCo() {
        return sendCo;
    }

    public String getSendNo() {
        return sendNo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SendInfoBean getSendInfo() {
        return sendInfo;
    }

    public void setSendCo(String sendCo) {
        this.sendCo = sendCo;
    }

    public void setSendNo(String sendNo) {
        this.sendNo = sendNo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSendInfo(SendInfoBean sendInfo) {
        this.sendInfo = sendInfo;
    }

    public static class SendInfoBean {

        private String ebusinessID;
        private String shipperCode;
        /**
         * state is a String, so it must be compared with equals rather than ==, and this class
         * defines no set of values for it.
         */
        private String state;
        private String reason;
        /**
         * success is primitive and reads false when unset, the same as an explicit false.
         */
        private boolean success;
        private String logisticCode;
        /**
         * orderCode is typed Object, so it may hold any type or null; check it with instanceof
         * before casting.
         */
        private Object orderCode;
        /**
         * traces keeps whatever order it was given in; nothing here sorts the entries by time.
         */
        private List<TracesBean> traces;

        public String getEbusinessID() {
            return ebusinessID;
        }

        public String getShipperCode() {
            return shipperCode;
        }

        public String getState() {
            return state;
        }

        public String getReason() {
            return reason;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getLogisticCode() {
            return logisticCode;
        }

        public Object getOrderCode() {
            return orderCode;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }

        public void setEbusinessID(String ebusinessID) {
            this.ebusinessID = ebusinessID;
        }

        public void setShipperCode(String shipperCode) {
            this.shipperCode = shipperCode;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setLogisticCode(String logisticCode) {
            this.logisticCode = logisticCode;
        }

        public void setOrderCode(Object orderCode) {
            this.orderCode = orderCode;
        }

        public void setTraces(List<TracesBean> traces) {
            this.traces = traces;
        }

        public static class TracesBean {

            /**
             * acceptTime is plain text, so ordering by it is lexical: "10" sorts before "9" unless
             * all values share one fixed-width format.
             */
            private String acceptTime;
            private String acceptStation;
            private String remark;

            public String getAcceptTime() {
                return acceptTime;
            }

            public String getAcceptStation() {
                return acceptStation;
            }

            public String getRemark() {
                return remark;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
