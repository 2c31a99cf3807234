// The app's own missing MessageBean: one page of notification messages.
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

import java.util.List;

/**
 * msgMode 1 is an order message: tag then holds the order id as text and orderGoods its goods.
 */
public class MessageBean extends BaseListBean<MessageBean.DataBean> {

    /**
     * One notification. orderGoods matters only for msgMode 1, so for other modes it may read as
     * null.
     */
    public static class DataBean extends BaseListBean.BaseListItem {
        private String msgTitle;
        private String msgContent;
        private int msgMode;
        /**
         * tag is a String even for order messages. A caller that needs the order id as a number
         * must parse it, and Integer.parseInt throws NumberFormatException on a non-numeric tag.
         */
        private String tag;
        private List<OrderGoodsBean> orderGoods;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public int getMsgMode() {
            return msgMode;
        }

        public String getTag() {
            return tag;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        /**
         * Carries only an image and a name per goods line; there is no id or price here.
         */
        public static class OrderGoodsBean {
            private String goodsImg;
            private String goodsName;

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }
        }
    }
}
