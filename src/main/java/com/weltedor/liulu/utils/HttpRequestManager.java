/*
 * Collects request parameters in one shared params object through chained put calls; getParams
 * returns that same object.
 */
package com.weltedor.liulu.utils;

import java.io.File;

public class HttpRequestManager {
    private static HttpRequestManager instance = new HttpRequestManager();
    b.n.a.j.b_2 params = new b.n.a.j.b_2();

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        // Every getInstance call runs clear on the single shared instance first. Parameters
        // therefore have to be put and read between one getInstance call and the next.
        instance.clear();
        return instance;
    }

    public HttpRequestManager putIntParam(String key, int value) {
        params.a(key, value, new boolean[0]);
        return this;
    }

    public HttpRequestManager putFileParam(String key, File value, String name) {
        params.a(key, value, name);
        return this;
    }

    public HttpRequestManager putStringParam(String key, String value) {
        params.a(key, value, new boolean[0]);
        return this;
    }
    /**
     * 清除数据
     */
    public void clear() {
        params.a();
    }

    public b.n.a.j.b_2 getParams() {
        return params;
    }
}
