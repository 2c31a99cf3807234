// Stand-in for Tencent QQ connect's com.tencent.connect.auth.QQToken: the app id and the token/openid set on the Tencent instance.
package com.tencent.connect.auth;

public class QQToken {

    public final String appId;
    public String accessToken;
    public String expiresIn;
    public String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
