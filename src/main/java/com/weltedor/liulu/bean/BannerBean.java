/*
 * Carries a banner list with an integer status and an ArrayList of Banner items. Each item holds
 * display text, an image, a link, a video address and sort and resource numbers. The list starts
 * empty and the string fields start as empty strings, so readers see non-null defaults unless a
 * setter stores null.
 */
package com.weltedor.liulu.bean;

import java.util.ArrayList;

/**
 * banner
 */
public final class BannerBean {

    private int status;
    private ArrayList<Banner> data;

    /**
     * Starting with an empty list means getData never returns null unless setData(null) is called.
     */
    public BannerBean() {
        data = new ArrayList<>();
    }

    public final ArrayList<Banner> getData() {
        return data;
    }

    /**
     * Stores the passed reference without copying, so later changes to that list show through
     * getData.
     */
    public final void setData(ArrayList<Banner> data) {
        this.data = data;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Banner is a non-static inner class, so creating one needs an enclosing BannerBean, written
     * as bean.new Banner().
     */
    public final class Banner {
        private int id;

        private String name = "";

        private String description = "";

        private String image = "";
        /**
         * resourceId and sort default to 1 rather than 0; only id keeps the int default of 0.
         */
        private int resourceId = 1;

        private String link = "";

        /**
         * createTime is kept as raw text and is never parsed here.
         */
        private String createTime = "";
        private int sort = 1;

        private String videoAddress = "";

        public final String getCreateTime() {
            return this.createTime;
        }

        public final String getDescription() {
            return this.description;
        }

        public final int getId() {
            return this.id;
        }

        public final String getImage() {
            return this.image;
        }

        public final String getLink() {
            return this.link;
        }

        public final String getName() {
            return this.name;
        }

        public final int getResourceId() {
            return this.resourceId;
        }

        public final int getSort() {
            return this.sort;
        }

        public final String getVideoAddress() {
            return this.videoAddress;
        }

        public final void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final void setLink(String link) {
            this.link = link;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public final void setSort(int sort) {
            this.sort = sort;
        }

        public final void setVideoAddress(String videoAddress) {
            this.videoAddress = videoAddress;
        }
    }

}
