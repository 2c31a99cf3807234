/*
 * Holds a goods record and its option groups inside a message/success envelope. Every class here
 * implements Serializable, so a whole GuiGeBean graph can go through Java object serialization.
 * Unlike GoodsDetailBean, ids, prices and counts such as goodsNum are kept as Strings, and callers
 * must parse them before doing arithmetic. Options nest as PpvBean groups, each with a prop name
 * and a list of PvalBean values holding an id, a value, an addPrice string and an int select flag.
 * The classes only read and write fields.
 */
package com.weltedor.liulu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a member changes it, and bytes written before such a change fail to read
 * back with InvalidClassException.
 */
public class GuiGeBean implements Serializable {

    private GoodsBean goods;
    private String message;
    /**
     * success is a primitive boolean, so a fresh object reports false until setSuccess(true) is
     * called.
     */
    private boolean success;

    public GoodsBean getGoods() {
        return goods;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Serializing needs every reachable field value to be serializable too. The String fields
     * already are, but pics and ppv must hold list implementations that are, or writeObject throws
     * NotSerializableException.
     */
    public static class GoodsBean implements Serializable {
        private int collectCount;
        private String activityId;
        private String apointStatus;
        private String contents;//商品详情
        private String goodsName;
        private String goodsNum;
        /**
         * Prices here are Strings, so they must go through Double.parseDouble or new BigDecimal
         * before any sum; for example "12.50" parses to 12.5. A null value throws
         * NullPointerException and non-numeric text throws NumberFormatException.
         */
        private String goodsPrice;
        private String goodsType;
        private String loginName;
        private String mainPic;
        private List<String> pics;
        private List<PpvBean> ppv;
        /**
         * repertory, salNum, collectCount and sendType are the only primitive ints in GoodsBean
         * and read 0 when unset; every other scalar field is a String that reads null.
         */
        private int repertory;//库存
        private int salNum;
        private String sendTimes;
        private int sendType;
        private String shopId;
        private String shopName;
        private String shopPrice;
        private String status;
        private String youHuiId;
        private String youHuiPrice;
        private String youHuiName;
        private String goodsNo;
        /**
         * goodsId and shopId are Strings here but ints in GoodsDetailBean.GoodsBean, so matching
         * records across the two needs Integer.parseInt or String.valueOf. For example, "007"
         * parses to 7 yet does not equal "7" as text.
         */
        private String goodsId;
        private String catId;
        private String sendPrice;
        private String marker;
        private String doesCheck;
        private String catName;
        private String hotsale;
        private String newgoods;
        private String recommend;
        private String tag;
        private String proName;
        private String pros;

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getPros() {
            return pros;
        }

        public void setPros(String pros) {
            this.pros = pros;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getApointStatus() {
            return apointStatus;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMainPic() {
            return mainPic;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<PpvBean> getPpv() {
            return ppv;
        }

        public int getRepertory() {
            return repertory;
        }

        public int getSalNum() {
            return salNum;
        }

        public String getSendTimes() {
            return sendTimes;
        }

        public int getSendType() {
            return sendType;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPrice() {
            return shopPrice;
        }

        public String getStatus() {
            return status;
        }

        public String getYouHuiId() {
            return youHuiId;
        }

        public String getYouHuiPrice() {
            return youHuiPrice;
        }

        public String getYouHuiName() {
            return youHuiName;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getCatId() {
            return catId;
        }

        public String getSendPrice() {
            return sendPrice;
        }

        public String getMarker() {
            return marker;
        }

        public String getDoesCheck() {
            return doesCheck;
        }

        public String getCatName() {
            return catName;
        }

        public String getHotsale() {
            return hotsale;
        }

        public String getNewgoods() {
            return newgoods;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getTag() {
            return tag;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setApointStatus(String apointStatus) {
            this.apointStatus = apointStatus;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public void setPpv(List<PpvBean> ppv) {
            this.ppv = ppv;
        }

        public void setRepertory(int repertory) {
            this.repertory = repertory;
        }

        public void setSalNum(int salNum) {
            this.salNum = salNum;
        }

        public void setSendTimes(String sendTimes) {
            this.sendTimes = sendTimes;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopPrice(String shopPrice) {
            this.shopPrice = shopPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setYouHuiId(String youHuiId) {
            this.youHuiId = youHuiId;
        }

        public void setYouHuiPrice(String youHuiPrice) {
            this.youHuiPrice = youHuiPrice;
        }

        public void setYouHuiName(String youHuiName) {
            this.youHuiName = youHuiName;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public void setSendPrice(String sendPrice) {
            this.sendPrice = sendPrice;
        }

        public void setMarker(String marker) {
            this.marker = marker;
        }

        public void setDoesCheck(String doesCheck) {
            this.doesCheck = doesCheck;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setHotsale(String hotsale) {
            this.hotsale = hotsale;
        }

        public void setNewgoods(String newgoods) {
            this.newgoods = newgoods;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        /**
         * One option group: prop names the group and pval lists its values. Both are null until
         * set, and pval must hold a serializable list for the outer graph to serialize.
         */
        public static class PpvBean implements Serializable {
            private String prop;
            private List<PvalBean> pval;

            public String getProp() {
                return prop;
            }

            public List<PvalBean> getPval() {
                return pval;
            }

            public void setProp(String prop) {
                this.prop = prop;
            }

            public void setPval(List<PvalBean> pval) {
                this.pval = pval;
            }

            public static class PvalBean implements Serializable {
                /**
                 * addPrice is a String, unlike the double addFee in GoodsDetailBean's PropBean, so
                 * adding it to a price needs parsing first; for example "3.5" becomes 3.5.
                 */
                private String addPrice;
                private String id;
                private String proVal;
                private int isSelect;

                public String getAddPrice() {
                    return addPrice;
                }

                public String getId() {
                    return id;
                }

                public String getProVal() {
                    return proVal;
                }

                /**
                 * Returns the stored int flag unchanged, 0 when never set; its paired setter is
                 * setSelect.
                 */
                public int isSelect() {
                    return isSelect;
                }

                public void setAddPrice(String addPrice) {
                    this.addPrice = addPrice;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setProVal(String proVal) {
                    this.proVal = proVal;
                }

                public void setSelect(int select) {
                    isSelect = select;
                }
            }
        }
    }
}
