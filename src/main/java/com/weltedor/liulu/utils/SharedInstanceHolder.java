/*
 * Holds one Gson built at class load and returns that same object to every caller.
 */
package com.weltedor.liulu.utils;

/**
 * 描述：单例持有者
 */
public class SharedInstanceHolder {
    private static com.google.gson.Gson instance = new com.google.gson.Gson();
    public static com.google.gson.Gson getInstance() {
        return instance;
    }
}
