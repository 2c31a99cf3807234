// The app's own missing GoodCommentsBean: one page of a goods' comments.
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

import java.util.List;

/**
 * Binds DataBean as the item type, so getData yields a List of DataBean comments and getCode gives
 * the reply status.
 */
public class GoodCommentsBean extends BaseListBean<GoodCommentsBean.DataBean> {

    /**
     * One comment. It has no setters or constructors, so any field that is never set stays null.
     */
    public static class DataBean extends BaseListBean.BaseListItem {
        private String userName;
        private String userPhoto;
        private String commentTime;
        private String goodsSpec;
        private String buyTime;
        private String commentContent;
        /**
         * Each picture is wrapped in an ImgsBean whose img holds it. The list is null when never
         * set, so check it before iterating.
         */
        private List<ImgsBean> imgs;

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public static class ImgsBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
