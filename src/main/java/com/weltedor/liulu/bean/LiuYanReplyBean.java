// The app's own missing LiuYanReplyBean: one page of my feedback messages or complaints, with replies.
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

/**
 * A feedback message fills content and feedStatus; a complaint fills repContent, itemName (the
 * shop) and repStatus. A status of 0 means no reply yet.
 */
public class LiuYanReplyBean extends BaseListBean<LiuYanReplyBean.DataBean> {

    /**
     * One row, either a feedback message or a complaint. The same DataBean type holds both, so a
     * caller must know which list it loaded to pick the right fields. reply and replyTime are read
     * for either kind.
     */
    public static class DataBean extends BaseListBean.BaseListItem {
        private String content;
        /**
         * createTime is kept as text and is not parsed here.
         */
        private String createTime;
        private int feedStatus;
        private String repContent;
        private String itemName;
        private int repStatus;
        /**
         * Returned as held, without any defaulting.
         */
        private String reply;
        private String replyTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFeedStatus() {
            return feedStatus;
        }

        public String getRepContent() {
            return repContent;
        }

        public String getItemName() {
            return itemName;
        }

        public int getRepStatus() {
            return repStatus;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
