package com.weltedor.liulu.utils;

/**
 * 描述：单例持有者
 */
public class SharedInstanceHolder {
    /**
     * Created when the class loads, and shared by every caller.
     */
    private static b.i.a.e_2 instance = new b.i.a.e_2();
    public static b.i.a.e_2 getInstance() {
        return instance;
    }
}
