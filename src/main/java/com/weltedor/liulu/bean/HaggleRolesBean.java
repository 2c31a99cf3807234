// The app's own missing HaggleRolesBean: the numbered rules of haggling.
package com.weltedor.liulu.bean;

import java.util.List;

/**
 * Not a BaseListBean: the rules sit under haggleRole rather than data, so code and the list have
 * their own getters here.
 */
public class HaggleRolesBean {
    private int code;
    private List<HaggleRoleBean> haggleRole;

    public int getCode() {
        return code;
    }

    public List<HaggleRoleBean> getHaggleRole() {
        return haggleRole;
    }

    public static class HaggleRoleBean {
        /**
         * sortNum carries each rule's number; the list is returned as received, with no sorting
         * here.
         */
        private int sortNum;
        private String content;

        public int getSortNum() {
            return sortNum;
        }

        public String getContent() {
            return content;
        }
    }
}
