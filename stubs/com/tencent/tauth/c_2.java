// Stand-in for Tencent QQ connect's com.tencent.tauth.Tencent (minified name): login() opens the QQ app's sign-in for
// result, and the QQ app is not here, so sign-in never completes by itself; a result handed back to the screen (as the
// QQ app would: RESULT_OK and the response JSON under RESPONSE) reaches the listener through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class c_2 {

    /** the request code of the sign-in, and the result extra that holds the response JSON */
    public static final int REQUEST_LOGIN = 11101;
    public static final String RESPONSE = "response";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;

    private c_2(String appId) {
        this.token = new QQToken(appId);
    }

    // createInstance(String, Context)
    public static c_2 a(String appId, Context context) {
        return new c_2(appId);
    }

    // Starts the QQ app's sign-in page; its answer comes back to the activity's onActivityResult.
    public int login(Activity activity, String scope, IUiListener listener) {
        // The listener is ignored here, so it hears nothing until onActivityResultData hands it
        // the screen's result; the library's login keeps the listener it is given.
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(QQ_PACKAGE)
                .putExtra("client_id", token.appId).putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        // Always 0, whatever becomes of the sign-in.
        return 0;
    }

    // login(Activity, String, IUiListener)
    public int a(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    // Hands the sign-in page's answer to the listener: the response JSON, a cancel, or an error.
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(RESPONSE) == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(RESPONSE)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.toString(), data.getStringExtra(RESPONSE)));
        }
        return true;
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
