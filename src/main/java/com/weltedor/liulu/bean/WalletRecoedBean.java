// The app's own missing WalletRecoedBean: one page of wallet or commission records.
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

/**
 * money is signed: income positive, spending negative. userName and userPhoto name the downline
 * member a commission came from.
 */
public class WalletRecoedBean extends BaseListBean<WalletRecoedBean.DataBean> {

    public static class DataBean extends BaseListBean.BaseListItem {
        /**
         * A bare int; this class gives no meaning to its values.
         */
        private int resumeType;
        /**
         * A double, so amounts such as 0.1 are not held exactly, and adding many records can show
         * rounding in the last digits.
         */
        private double money;
        /**
         * Kept as the raw string and never parsed here, so its format is whatever was filled in.
         */
        private String createTime;
        private String userName;
        private String userPhoto;

        public int getResumeType() {
            return resumeType;
        }

        public double getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }
    }
}
