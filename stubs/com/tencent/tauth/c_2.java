// Stand-in for Tencent QQ connect's com.tencent.tauth.Tencent (minified name): QQ sign-in never completes here (login() never calls back).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class c_2 {

    private final QQToken token;

    private c_2(String appId) {
        this.token = new QQToken(appId);
    }

    // createInstance(String, Context)
    public static c_2 a(String appId, Context context) {
        return new c_2(appId);
    }

    // Would start the QQ app for its sign-in page; there is none, so the listener is never called.
    public int login(Activity activity, String scope, IUiListener listener) {
        return 0;
    }

    // login(Activity, String, IUiListener)
    public int a(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    // No QQ sign-in page was started, so no result is ever handed on.
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    // onActivityResultData(int, int, Intent, IUiListener)
    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return onActivityResultData(requestCode, resultCode, data, listener);
    }

    // setAccessToken(String, String)
    public void a(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresIn = expiresIn;
    }

    // setOpenId(String)
    public void a(String openId) {
        token.openId = openId;
    }

    // getQQToken()
    public QQToken b() {
        return token;
    }
}
