/*
 * Describes a two-level category tree: a response code and message wrap a list of CatsBean top
 * categories. Each top category has an id, name, icon and a list of ChildrenBean subcategories.
 * ChildrenBean has no children list of its own, so the tree is exactly two levels deep.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class CatsListBean {

    private int code;
    private String msg;
    /**
     * cats is null until set, so callers must check it before iterating.
     */
    private List<CatsBean> cats;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CatsBean> getCats() {
        return cats;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCats(List<CatsBean> cats) {
        this.cats = cats;
    }

    /**
     * A static nested class, so it can be created without a CatsListBean instance.
     */
    public static class CatsBean {

        private int id;
        private String catName;
        private String catIcon;
        /**
         * children is null until setChildren is called, so a category read with no children set
         * yields null rather than an empty list.
         */
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public String getCatName() {
            return catName;
        }

        public String getCatIcon() {
            return catIcon;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setCatIcon(String catIcon) {
            this.catIcon = catIcon;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Shares id, catName and catIcon with CatsBean but is a separate class, so neither can be
         * passed where the other is expected.
         */
        public static class ChildrenBean {

            private int id;
            private String catName;
            private String catIcon;

            public int getId() {
                return id;
            }

            public String getCatName() {
                return catName;
            }

            public String getCatIcon() {
                return catIcon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public void setCatIcon(String catIcon) {
                this.catIcon = catIcon;
            }
        }
    }
}
