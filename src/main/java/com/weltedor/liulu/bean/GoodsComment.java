/*
 * Holds one goods comment for an order item, with the score, order-goods id, image count and
 * comment text all stored as Strings.
 */
package com.weltedor.liulu.bean;

public class GoodsComment {

    /**
     * Numbers are kept as text, so callers convert them, e.g. a score of 5 is set as "5". No field
     * is validated, and each stays null until set.
     */
    private String goodsScore;
    private String orderGoodsId;
    private String imgNum;
    private String comment;

    /**
     * The explicit no-arg constructor leaves every field null.
     */
    public GoodsComment() {
    }

    public void setGoodsScore(String goodsScore) {
        this.goodsScore = goodsScore;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setImgNum(String imgNum) {
        this.imgNum = imgNum;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGoodsScore() {
        return goodsScore;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public String getImgNum() {
        return imgNum;
    }

    public String getComment() {
        return comment;
    }
}
