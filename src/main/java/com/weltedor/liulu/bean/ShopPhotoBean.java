// The app's own missing ShopPhotoBean: one page of a shop's photos.
package com.weltedor.liulu.bean;

import com.weltedor.liulu.base.BaseListBean;

/**
 * The page type comes from BaseListBean, with DataBean as the type of each row.
 */
public class ShopPhotoBean extends BaseListBean<ShopPhotoBean.DataBean> {

    /**
     * Each row adds only img to what BaseListItem carries; img is null until the row is filled.
     */
    public static class DataBean extends BaseListBean.BaseListItem {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
