// Stand-in for Tencent QQ connect's com.tencent.tauth.UiError (error of a QQ request).
package com.tencent.tauth;

public class UiError {

    // errorCode, errorMessage, errorDetail
    public int a;
    public String b;
    public String c;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.a = errorCode;
        this.b = errorMessage;
        this.c = errorDetail;
    }
}
