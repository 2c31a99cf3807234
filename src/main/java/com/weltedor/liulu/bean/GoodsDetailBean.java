/*
 * Holds one product's detail inside a response envelope made of an int code, a msg string and a
 * nested GoodsBean with price, stock, shipping, images and option groups. GoodsBean can also be
 * built from a list row (GoodsListBean.DataBean) or from a haggle record
 * (HaggleDetailBean.HaggleInfoBean). This lets other screens reuse one goods shape. Each
 * constructor copies only a few fields and leaves the rest at Java defaults. Option groups
 * (PropsBean) hold a name and a list of PropBean choices. List rows use the same PropsBean type,
 * so their props pass in without conversion.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class GoodsDetailBean {
    /**
     * code is a primitive int, so it reads 0 when never set and cannot signal absence the way
     * GoodsInfoShopInfoBean's Integer code can.
     */
    private int code;
    /**
     * goods stays null until setGoods is called, because this class has no constructor that fills
     * it; check it before reading nested fields.
     */
    private GoodsBean goods;
    private String msg;

    public int getCode() {
        return code;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * GoodsBean declares only the two constructors below, so Java gives it no no-argument
     * constructor; every instance must be built from a DataBean or a HaggleInfoBean.
     */
    public static class GoodsBean {
        /**
         * The money fields basePrice, jiFenDeductFee, postFee, yueDeduct and yueDeductFee are
         * boxed Double and start as null, while counts and flags are int and start at 0. Unboxing
         * an unset Double into a double throws NullPointerException.
         */
        private Double basePrice;

        private int collectState;
        private int commentNum;
        private int giveScore;
        private String goodsDesc;
        private int goodsId;
        private String goodsMainImg;
        private String goodsName;
        private int goodsSaleNum;
        private int repertoryNum;
        private int goodsState;
        private int goodsType;
        private List<ImgsBean> imgs;
        private Double jiFenDeductFee;
        private Double postFee;
        private int postType;
        private List<PropsBean> props;
        private int repertoryTim;
        private int shopOwnerId;
        private String shopPhone;
        private Double yueDeduct;
        private Double yueDeductFee;

        /**
         * Copies id, name, main image, price, sale count and props from a list row and fixes
         * goodsType at 4. Every other field keeps its default: ints are 0, and Doubles, strings
         * and imgs are null. The row's primitive goodsPrice is boxed into basePrice, so basePrice
         * is never null on this path; for example 12.5 becomes Double 12.5. A null bean throws
         * NullPointerException on the first getter.
         */
        public GoodsBean(GoodsListBean.DataBean bean) {
            this.goodsId = bean.getGoodsId();
            this.goodsType = 4;
            this.goodsName = bean.getGoodsName();
            this.goodsMainImg = bean.getGoodsMainImg();
            this.basePrice = bean.getGoodsPrice();
            this.goodsSaleNum = bean.getGoodsSaleNum();
            // Stores the row's own list, since DataBean.getProps returns its field directly;
            // adding or removing options through either object changes what the other sees.
            this.props = bean.getProps();
        }

        /**
         * Copies id, name, main image, price and postage from a haggle record. goodsType stays 0,
         * and props, imgs and the remaining Doubles stay null, so code reading them must check for
         * null. The record's hagglePrice and unhagglePrice are not carried over; basePrice takes
         * goodsPrice.
         */
        public GoodsBean(HaggleDetailBean.HaggleInfoBean bean) {
            this.goodsId = bean.getGoodsId();
            this.goodsName = bean.getGoodsName();
            this.goodsMainImg = bean.getGoodsMainImg();
            // orderPostFee is a primitive double, so postFee becomes a non-null Double, 0.0 when
            // it was never set on the record.
            this.postFee = bean.getOrderPostFee();
            this.basePrice = bean.getGoodsPrice();
        }

        public Double getBasePrice() {
            return basePrice;
        }

        public int getCollectState() {
            return collectState;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getGiveScore() {
            return giveScore;
        }

        public String getGoodsDesc() {
            return goodsDesc;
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

        public int getGoodsSaleNum() {
            return goodsSaleNum;
        }

        public int getGoodsState() {
            return goodsState;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public Double getJiFenDeductFee() {
            return jiFenDeductFee;
        }

        public Double getPostFee() {
            return postFee;
        }

        public int getPostType() {
            return postType;
        }

        public List<PropsBean> getProps() {
            return props;
        }

        public int getRepertoryNum() {
            return repertoryNum;
        }

        public int getRepertoryTim() {
            return repertoryTim;
        }

        public int getShopOwnerId() {
            return shopOwnerId;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public Double getYueDeduct() {
            return yueDeduct;
        }

        public Double getYueDeductFee() {
            return yueDeductFee;
        }

        public void setBasePrice(Double basePrice) {
            this.basePrice = basePrice;
        }

        public void setCollectState(int collectState) {
            this.collectState = collectState;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setGiveScore(int giveScore) {
            this.giveScore = giveScore;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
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

        public void setGoodsSaleNum(int goodsSaleNum) {
            this.goodsSaleNum = goodsSaleNum;
        }

        public void setGoodsState(int goodsState) {
            this.goodsState = goodsState;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public void setJiFenDeductFee(Double jiFenDeductFee) {
            this.jiFenDeductFee = jiFenDeductFee;
        }

        public void setPostFee(Double postFee) {
            this.postFee = postFee;
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public void setProps(List<PropsBean> props) {
            this.props = props;
        }

        public void setRepertoryNum(int repertoryNum) {
            this.repertoryNum = repertoryNum;
        }

        public void setRepertoryTim(int repertoryTim) {
            this.repertoryTim = repertoryTim;
        }

        public void setShopOwnerId(int shopOwnerId) {
            this.shopOwnerId = shopOwnerId;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setYueDeduct(Double yueDeduct) {
            this.yueDeduct = yueDeduct;
        }

        public void setYueDeductFee(Double yueDeductFee) {
            this.yueDeductFee = yueDeductFee;
        }

        public static class ImgsBean {
            private int id;
            private String img;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * One named option group whose prop list holds its choices; both fields are null until
         * set.
         */
        public static class PropsBean {
            private String propName;

            private List<PropBean> prop;

            public List<PropBean> getProp() {
                return prop;
            }

            public String getPropName() {
                return propName;
            }

            public void setProp(List<PropBean> prop) {
                this.prop = prop;
            }

            public void setPropName(String propName) {
                this.propName = propName;
            }

            public static class PropBean {
                /**
                 * addFee is a primitive double, so an option whose fee was never set reads 0.0
                 * rather than null.
                 */
                private double addFee;
                private int goodsPropId;
                private String goodsPropVal;
                private int isSelect;

                public double getAddFee() {
                    return addFee;
                }

                public int getGoodsPropId() {
                    return goodsPropId;
                }

                public String getGoodsPropVal() {
                    return goodsPropVal;
                }

                /**
                 * Returns the stored int flag unchanged, 0 when never set; its paired setter is
                 * setSelect, not setIsSelect.
                 */
                public int isSelect() {
                    return isSelect;
                }

                public void setAddFee(double addFee) {
                    this.addFee = addFee;
                }

                public void setGoodsPropId(int goodsPropId) {
                    this.goodsPropId = goodsPropId;
                }

                public void setGoodsPropVal(String goodsPropVal) {
                    this.goodsPropVal = goodsPropVal;
                }

                public void setSelect(int select) {
                    isSelect = select;
                }
            }
        }
    }
}
