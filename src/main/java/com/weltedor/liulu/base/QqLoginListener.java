/*
 * Drives a QQ sign-in or account-bind flow from the token JSON that onJsonResponse receives.
 * handleLoginToken passes the access token, expiry and open id to MyApplication.tencentApi, then
 * registers a second BaseQqListener whose JSON result supplies a nickname and image URL. Depending
 * on loginType, it next posts these to either the login or the bind endpoint. A successful login
 * writes the session into PrefsStore and calls ActivityUtils.startActivity after 500 ms. A
 * successful bind calls onQqBound on an open BindAccountActivity.
 */
package com.weltedor.liulu.base;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.activity.personal.set.BindAccountActivity;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.RegisterBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import org.json.JSONObject;

public class QqLoginListener extends BaseQqListener {
    private final Activity activity;
    /**
     * Selects the follow-up step: 0x11 runs loginWithQq, 0x22 runs bindAccount, and any other
     * value ends the flow once the profile JSON arrives.
     */
    private final int loginType;

    public QqLoginListener(Activity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    /**
     * Posts the open id and nickname to the bind URL. Only the onProgress path with what == 0
     * acts: it looks up a live BindAccountActivity and calls onQqBound, and nothing happens if
     * that activity is not open.
     */
    private void bindAccount(final String openId, String nickName) {
        b_2 params = new b_2();
        params.a("", openId);
        params.a("", nickName);
        NetHelper.postRequest(ApiUrls.urls.bindQqUrl(), params, new StringCallback() {

            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String text, int what) {
                if (what == 0) {
                    f_2.b("");
                    BaseActivity activity = ActivityUtils.getActivity(BindAccountActivity.class);
                    if (activity != null && activity instanceof BindAccountActivity) {
                        ((BindAccountActivity) activity).onQqBound();
                    }
                }
            }
        });
    }

    /**
     * Posts the open id, nickname and image URL to the QQ login URL, then parses the reply text as
     * a RegisterBean.
     */
    private void loginWithQq(final String openId, final String nickName, final String iconUrl) {
        b_2 params = new b_2();
        params.a("openid", openId);
        params.a("nickname", nickName);
        params.a("figureurl", iconUrl);
        NetHelper.requestByMethodSimple(1, ApiUrls.urls.qqLoginUrl(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String text, int what) {
                RegisterBean bean = SharedInstanceHolder.getInstance().fromJson(text, RegisterBean.class);
                // Only status 1 stores the session; any other status leaves PrefsStore untouched
                // and skips navigation.
                if (bean.getStatus() == 1) {
                    final RegisterBean.DataBean data = bean.getData();
                    PrefsStore.setToken(data.getToken());
                    PrefsStore.setUserName(data.getUserName());
                    PrefsStore.setUserPhone(data.getUserMobile());
                    // The numeric user id is saved as text, e.g. 1024 becomes "1024".
                    PrefsStore.setUserId(Integer.toString(data.getUserId()));
                    PrefsStore.setUserImg(data.getProfilePhoto());
                    f_2.b("");
                    // new Handler() binds to the current thread's Looper, so this callback must
                    // run on a thread that has one, such as the main thread. The delayed start
                    // runs only after the preference writes above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.startActivity(new Class[]{});
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * If any of the three keys read below is missing, getString throws, and the outer catch ends
     * the flow with no login or bind.
     */
    private void handleLoginToken(final JSONObject response) {
        try {
            String accessToken = response.getString("access_token");
            String expires = response.getString("expires_in");
            String openId = response.getString("openid");
            // The values are passed on only when all three are non-empty; the profile listener
            // below is registered either way.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                MyApplication.tencentApi.a(accessToken, expires);
                MyApplication.tencentApi.a(openId);
            }
            b.r.b.a_2 userInfo = new b.r.b.a_2(activity, MyApplication.tencentApi.b());
            userInfo.a(new BaseQqListener() {

                @Override
                protected void onJsonResponse(JSONObject response) {
                    try {
                        String nick = "";
                        // An absent nickname leaves nick as the empty string.
                        if (response.has("nickname")) {
                            nick = response.getString("nickname");
                        }
                        String url = "";
                        // Presence is tested on figureurl while the value read is figureurl_qq_2.
                        // Should that key be absent, getString throws into the catch below and
                        // neither login nor bind runs.
                        if (response.has("figureurl")) {
                            url = response.getString("figureurl_qq_2");
                        }
                        if (loginType == 0x11) {
                            loginWithQq(openId, nick, url);
                        } else if (loginType == 0x22) {
                            bindAccount(openId, nick);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Entry point from BaseQqListener.onComplete, reached only for a non-empty token JSON.
     */
    @Override
    protected void onJsonResponse(JSONObject response) {
        handleLoginToken(response);
    }
}
