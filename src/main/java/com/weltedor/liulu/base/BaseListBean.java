// The app's own missing BaseListBean: the paged-list reply {code, data:[items]} that list beans extend.
package com.weltedor.liulu.base;

import java.util.List;

/**
 * Not abstract: LoginHelper and ShopComplainActivity parse replies as BaseListBean itself, only to
 * read code. 0 means success. data is null when the reply has none.
 */
public class BaseListBean<T extends BaseListBean.BaseListItem> {
    /**
     * An object whose code was never set reports 0, which reads as success.
     */
    private int code;
    private List<T> data;

    public int getCode() {
        return code;
    }

    /**
     * The list is returned as held, not copied, so a caller that changes it changes this bean.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * The base of every list item type.
     */
    public static class BaseListItem {
    }
}
