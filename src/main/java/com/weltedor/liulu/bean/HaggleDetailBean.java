/*
 * Holds one haggle record inside a code/msg envelope. The nested HaggleInfoBean carries the goods
 * it concerns, several prices, ids, an end time and a list of HaggleHelpsBean entries. Each entry
 * names one helping user with their amount, time and photo. GoodsDetailBean.GoodsBean has a
 * constructor that takes a HaggleInfoBean and copies its goodsId, goodsName, goodsMainImg,
 * goodsPrice and orderPostFee, so those five members feed the goods view. All values are stored
 * and returned unchanged.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class HaggleDetailBean {

    /**
     * code is a primitive int and reads 0 when never set, while haggleInfo stays null until
     * setHaggleInfo is called.
     */
    private int code;
    private HaggleInfoBean haggleInfo;
    private String msg;

    public int getCode() {
        return code;
    }

    public HaggleInfoBean getHaggleInfo() {
        return haggleInfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHaggleInfo(HaggleInfoBean haggleInfo) {
        this.haggleInfo = haggleInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class HaggleInfoBean {
        private int blOrder;
        /**
         * blOrder, endTime, haggleType and the ids are ints that read 0 when unset, so a missing
         * value cannot be told apart from a real 0.
         */
        private int endTime;
        private int goodsId;
        private String goodsMainImg;
        private String goodsName;
        /**
         * goodsPrice, hagglePrice, orderPostFee and unhagglePrice are primitive doubles, so an
         * unset price reads 0.0 and looks like a real zero. Binary doubles hold decimals such as
         * 0.1 only approximately, so sums of these can show small rounding errors.
         */
        private double goodsPrice;
        private int haggleId;
        private double hagglePrice;
        private int haggleType;
        private int orderId;
        /**
         * The GoodsBean(HaggleInfoBean) constructor boxes this value into postFee, so it always
         * reaches the goods view as a non-null Double.
         */
        private double orderPostFee;
        private double unhagglePrice;
        private int userId;
        /**
         * haggleHelps is null until setHaggleHelps runs, and no empty list is created here;
         * iterate only after a null check.
         */
        private List<HaggleHelpsBean> haggleHelps;

        public int getBlOrder() {
            return blOrder;
        }

        public int getEndTime() {
            return endTime;
        }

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

        public int getHaggleId() {
            return haggleId;
        }

        public double getHagglePrice() {
            return hagglePrice;
        }

        public int getHaggleType() {
            return haggleType;
        }

        public int getOrderId() {
            return orderId;
        }

        public double getOrderPostFee() {
            return orderPostFee;
        }

        public double getUnhagglePrice() {
            return unhagglePrice;
        }

        public int getUserId() {
            return userId;
        }

        public void setBlOrder(int blOrder) {
            this.blOrder = blOrder;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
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

        public void setHaggleId(int haggleId) {
            this.haggleId = haggleId;
        }

        public void setHagglePrice(double hagglePrice) {
            this.hagglePrice = hagglePrice;
        }

        public void setHaggleType(int haggleType) {
            this.haggleType = haggleType;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderPostFee(double orderPostFee) {
            this.orderPostFee = orderPostFee;
        }

        public void setUnhagglePrice(double unhagglePrice) {
            this.unhagglePrice = unhagglePrice;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored list itself, so changes made through the returned list show up in
         * this object.
         */
        public List<HaggleHelpsBean> getHaggleHelps() {
            return haggleHelps;
        }

        public void setHaggleHelps(List<HaggleHelpsBean> haggleHelps) {
            this.haggleHelps = haggleHelps;
        }

        /**
         * One helper entry: helpHagglePrice is a primitive double that reads 0.0 when unset and
         * helpUserId an int that reads 0, while helpTime, userName and userPhoto are Strings left
         * null until set.
         */
        public static class HaggleHelpsBean {
            private double helpHagglePrice;
            private String helpTime;
            private int helpUserId;
            private String userName;
            private String userPhoto;

            public double getHelpHagglePrice() {
                return helpHagglePrice;
            }

            public String getHelpTime() {
                return helpTime;
            }

            public int getHelpUserId() {
                return helpUserId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public void setHelpHagglePrice(double helpHagglePrice) {
                this.helpHagglePrice = helpHagglePrice;
            }

            public void setHelpTime(String helpTime) {
                this.helpTime = helpTime;
            }

            public void setHelpUserId(int helpUserId) {
                this.helpUserId = helpUserId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }
        }
    }
}
