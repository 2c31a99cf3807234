/*
 * Describes a cart being settled: a status code and message, a total fee, and one ShopGoodsBean
 * per shop. Each shop entry carries fee amounts (goods sum, post fee, yue and score deductions)
 * together with local choices the user toggles. These choices are whether to use yue, whether to
 * use score, whether to ship by post, and a remark, which start at false, false, true and the
 * empty string. Goods rows are nested GoodsBean objects holding id, name, image, spec, quantity,
 * cart id and unit fee.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class SettleCartBean {

    private int code;
    private String msg;
    /**
     * totalFee is stored as received; no method here recomputes it from the shops' fees, so it
     * does not change when a user toggles a deduction or the post option.
     */
    private double totalFee;
    private List<ShopGoodsBean> shopGoods;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public List<ShopGoodsBean> getShopGoods() {
        return shopGoods;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setShopGoods(List<ShopGoodsBean> shopGoods) {
        this.shopGoods = shopGoods;
    }

    public static class ShopGoodsBean {

        /**
         * goodsInfo is a single GoodsBean kept beside the goods list; nothing here links it to any
         * entry of that list.
         */
        private GoodsBean goodsInfo;
        private String shopName;
        /**
         * The fee amounts are independent doubles; no code in this class adds or subtracts them,
         * so callers that show a shop subtotal must combine sumGoodsFee, postFee and the
         * deductions themselves.
         */
        private double sumGoodsFee;
        private double postFee;
        private double scoreRealFee;
        private double yueDeductFee;
        private double scoreDeductFee;
        private List<GoodsBean> goods;

        // 这个字段给用户使用，默认不使用余额
        private boolean isYueFeeSelect = false;
        /**
         * Starts false like the yue flag, so score deduction is off until setScoreFeeSelect(true).
         */
        private boolean isScoreFeeSelect = false;
        private int shopId;
        // 本地控制用户是否选择了快递配送，默认选择
        private boolean isPost = true;
        // 如果用户填写了备注
        private String remark = "";

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public GoodsBean getGoodsInfo() {
            return goodsInfo;
        }

        public double getPostFee() {
            return postFee;
        }

        public String getRemark() {
            return remark;
        }

        public double getScoreDeductFee() {
            return scoreDeductFee;
        }

        public double getScoreRealFee() {
            return scoreRealFee;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public double getSumGoodsFee() {
            return sumGoodsFee;
        }

        public double getYueDeductFee() {
            return yueDeductFee;
        }

        /**
         * Returns true on a fresh entry because isPost starts true.
         */
        public boolean isPost() {
            return isPost;
        }

        public boolean isScoreFeeSelect() {
            return isScoreFeeSelect;
        }

        public boolean isYueFeeSelect() {
            return isYueFeeSelect;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setGoodsInfo(GoodsBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public void setPost(boolean post) {
            isPost = post;
        }

        public void setPostFee(double postFee) {
            this.postFee = postFee;
        }

        /**
         * Accepts null, which replaces the empty-string default, so getRemark can then return
         * null.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScoreDeductFee(double scoreDeductFee) {
            this.scoreDeductFee = scoreDeductFee;
        }

        public void setScoreFeeSelect(boolean scoreFeeSelect) {
            isScoreFeeSelect = scoreFeeSelect;
        }

        public void setScoreRealFee(double scoreRealFee) {
            this.scoreRealFee = scoreRealFee;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setSumGoodsFee(double sumGoodsFee) {
            this.sumGoodsFee = sumGoodsFee;
        }

        public void setYueDeductFee(double yueDeductFee) {
            this.yueDeductFee = yueDeductFee;
        }

        public void setYueFeeSelect(boolean yueFeeSelect) {
            isYueFeeSelect = yueFeeSelect;
        }

        /**
         * Static nested row type, reachable as SettleCartBean.ShopGoodsBean.GoodsBean; it also
         * serves as goodsInfo above.
         */
        public static class GoodsBean {

            private int goodsId;
            private String goodsName;
            private String goodsMainImg;
            private String goodsPropId;
            private String goodsSpec;
            /**
             * goodsNum is an int with no range check, so zero or negative quantities are stored as
             * given.
             */
            private int goodsNum;
            private int shopCarId;
            /**
             * The line cost is not stored; a caller wanting it multiplies goodsPerFee by goodsNum,
             * e.g. 3 × 12.5 = 37.5.
             */
            private double goodsPerFee;
            /**
             * Raw int state with no check or mapping in this class.
             */
            private int goodsState;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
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

            public String getGoodsPropId() {
                return goodsPropId;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public int getGoodsState() {
                return goodsState;
            }

            public int getShopCarId() {
                return shopCarId;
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

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public void setGoodsPerFee(double goodsPerFee) {
                this.goodsPerFee = goodsPerFee;
            }

            public void setGoodsPropId(String goodsPropId) {
                this.goodsPropId = goodsPropId;
            }

            public void setGoodsSpec(String goodsSpec) {
                this.goodsSpec = goodsSpec;
            }

            public void setGoodsState(int goodsState) {
                this.goodsState = goodsState;
            }

            public void setShopCarId(int shopCarId) {
                this.shopCarId = shopCarId;
            }

        }
    }
}
