/*
 * Collects one product evaluation: a goods id, an image URL, a double rating, text content and a
 * list of b_2 entries.
 */
package com.weltedor.liulu.bean;

import com.luck.picture.lib.s.b_2;

import java.util.List;

public class EvaluateBean  {

    private String goodsId;
    private String imageUrl;
    /**
     * rating defaults to 0.0 when never set.
     */
    private double rating;
    private String content;
    /**
     * localMediaList is null until set; setLocalMediaList stores the passed reference without
     * copying.
     */
    private List<b_2> localMediaList;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<b_2> getLocalMediaList() {
        return localMediaList;
    }

    public void setLocalMediaList(List<b_2> localMediaList) {
        this.localMediaList = localMediaList;
    }

    @Override
    public String toString() {
        return "EvaluateBean{" +
                "goodsId='" + goodsId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", rating=" + rating +
                ", content='" + content + '\'' +
                ", localMediaList.size=" + localMediaList.size() +
                '}';
    }
}
