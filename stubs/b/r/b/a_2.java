// Stand-in for Tencent QQ connect's com.tencent.connect.UserInfo (minified name): asks QQ's user-info service for the
// profile of the token's account. That service is not here: the setting liulu.qq.api names a stand-in for it (the
// backend stand-in's qq/ routes); without it, or when the service refuses, the listener gets an error.
package b.r.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    public static final String API_PROPERTY = "liulu.qq.api";

    private final QQToken token;

    public a_2(Context context, QQToken token) {
        this.token = token;
    }

    // getUserInfo(IUiListener)
    public void a(final IUiListener listener) {
        String api = System.getProperty(API_PROPERTY);
        if (api == null || token.accessToken == null || token.openId == null) {
            deliver(listener, null, new UiError(-2, "network unavailable", "QQ user info is not available offline"));
            return;
        }
        // The real UserInfo sends this request to QQ's own open API host. Here the host is
        // whatever the property holds, and a value that HttpUrl.get cannot parse throws
        // IllegalArgumentException in the caller instead of reaching the listener.
        HttpUrl url = HttpUrl.get(api + "/user/get_user_info").newBuilder()
                .addQueryParameter("access_token", token.accessToken)
                .addQueryParameter("oauth_consumer_key", token.appId)
                .addQueryParameter("openid", token.openId)
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new UiError(-2, e.toString(), null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("ret", -1) == 0) deliver(listener, json, null);
                    else deliver(listener, null, new UiError(json.optInt("ret", -1), json.optString("msg"), body));
                } catch (Exception e) {
                    deliver(listener, null, new UiError(-4, e.toString(), body));
                }
            }
        });
    }

    private static void deliver(final IUiListener listener, final JSONObject result, final UiError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) listener.onComplete(result);
                else listener.onError(error);
            }
        });
    }
}
