/*
 * Holds an advert list response: an integer code, a message and a list of AdsBean entries. Each
 * entry pairs an ad id, name, image and description with the goods id it points to.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class AdvertsBean {

    private int code;
    private String msg;
    /**
     * ads stays null until set, so callers must null-check before iterating; the int code defaults
     * to 0.
     */
    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A static nested class, so an entry can be built without an AdvertsBean instance.
     */
    public static class AdsBean {

        private int adId;
        private String adNm;
        private String adImg;
        /**
         * goodsId links an ad to a goods item; an unset value reads as 0, which cannot be told
         * apart from a real id of 0.
         */
        private int goodsId;
        private String addesc;

        public int getAdId() {
            return adId;
        }

        public String getAdNm() {
            return adNm;
        }

        public String getAdImg() {
            return adImg;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getAddesc() {
            return addesc;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public void setAdNm(String adNm) {
            this.adNm = adNm;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setAddesc(String addesc) {
            this.addesc = addesc;
        }
    }
}
