/*
 * Holds one int, visible, which reads 0 until it is set.
 */
package com.weltedor.liulu.bean;

/**
 * 收藏状态
 */
public class FavoriteBean {

    private int visible;

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
