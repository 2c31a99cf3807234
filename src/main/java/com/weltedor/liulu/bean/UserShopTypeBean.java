// The app's own missing UserShopTypeBean: the shop categories.
package com.weltedor.liulu.bean;

import java.util.List;

public class UserShopTypeBean {
    /**
     * Null until filled, because nothing here assigns it.
     */
    private List<ShopCatsBean> shopCats;

    public List<ShopCatsBean> getShopCats() {
        return shopCats;
    }

    public static class ShopCatsBean {
        /**
         * An int, so a category with no id reads as 0, while catName stays null.
         */
        private int id;
        private String catName;

        public int getId() {
            return id;
        }

        public String getCatName() {
            return catName;
        }
    }
}
