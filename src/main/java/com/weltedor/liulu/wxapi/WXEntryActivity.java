/*
 * Completes WeChat sign-in. The SDK hands the launching intent to this activity, and an auth
 * response's code is traded first for an access token, openid and unionid, then for the user's
 * profile. The profile is then either bound to the current account or, by default, used to log in
 * through the backend, whose reply fills the stored session. The static bindOnly chooses between
 * the two. The openId and unionId fields set by the token step are read by later steps, so each
 * request is started only from the previous one's callback.
 */
package com.weltedor.liulu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import b.n.a.j.b_2;
import b.n.a.j.d_2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.activity.personal.set.BindAccountActivity;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.RegisterBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Shared SDK handle taken from MyApplication in onCreate; here it only routes the intent to
     * onReq and onResp.
     */
    private IWXAPI api;
    private String openId;
    private String unionId;

    /**
     * When 1, the next auth response binds instead of logging in; handleAuthResp resets it to 0,
     * so each setting acts once.
     */
    public static int bindOnly = 0;

    /** WeChat's sign-in service: the setting liulu.wechat.api points it elsewhere (here at the backend stand-in). */
    private static String wxApiHost() {
        return System.getProperty("liulu.wechat.api", "https://api.weixin.qq.com");
    }

    /**
     * Handles the SDK's auth-denied (-4) and user-cancel (-2) codes, which toast and close, and
     * success (0), which starts the token request whose callback chains into fetchUserInfo and
     * then the given callback; other codes leave the activity open.
     */
    private void fetchAccessToken(BaseResp resp, final AuthCallback callback) {
        switch (resp.errCode) {
            case -4:
            case -2:
                f_2.showShort("");
                finish();
                break;
            case 0:
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                String code = auth.code;
                // For a code abc the query ends in code=abc&grant_type=authorization_code; the
                // code is appended as is, with no URL encoding.
                String url = wxApiHost() + "/sns/oauth2/access_token?appid=" + APP_ID
                        + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
                NetHelper.getRequest(url.trim(), new StringCallback() {
                    @Override
                    public void onResult(d_2<String> response) {
                    }

                    @Override
                    public void onProgress(String result, int code) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // org.json getString throws when a key is missing, so a reply lacking
                            // openid, unionid or access_token skips fetchUserInfo and the flow
                            // stops; unionId has to be stored here because the login step reads
                            // the field.
                            openId = jsonObject.getString("openid").toString().trim();
                            unionId = jsonObject.getString("unionid").toString().trim();
                            String accessToken = jsonObject.getString("access_token").toString().trim(); // 获取用户头像和昵称 上传后台登录、注册流程
                            c_2.i(openId + "" + " unionid " + unionId);
                            fetchUserInfo(accessToken, openId, callback);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Runs whether or not parsing worked, right after fetchUserInfo has only
                        // started its request, so the later steps run in callbacks of a finishing
                        // activity.
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Posts the openid to the bind endpoint; on code 0 it opens BindAccountActivity through
     * ActivityUtils, tells it the binding succeeded, then closes.
     */
    private void bindAccount(String openId, String nickname) {
        b_2 params = new b_2();
        params.put("wxid", openId);
        params.put("", nickname);
        NetHelper.postRequest(ApiUrls.INSTANCE.getBindUrl(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String bean, int code) {
                // A nonzero code is ignored and the activity is not finished here.
                if (code == 0) {
                    f_2.showShort("");
                    BaseActivity activity = ActivityUtils.openActivity(BindAccountActivity.class);
                    if (activity != null && activity instanceof BindAccountActivity) {
                        ((BindAccountActivity) activity).onWxBound();
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Requests the profile with the token and openid from fetchAccessToken and hands the raw,
     * unparsed reply text to the callback.
     */
    private void fetchUserInfo(final String accessToken, final String openId, final AuthCallback callback) {
        String url = wxApiHost() + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        NetHelper.getRequest(url, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                if (callback != null) {
                    callback.onUserInfo(result, openId, accessToken);
                }
            }
        });
    }

    public interface AuthCallback {
        void onUserInfo(String user, String openId, String accessToken);
    }

    private String nickname;
    private String headImgUrl;

    /**
     * Sends unionid, nickname and avatar URL with method code 1; a status-1 reply stores token,
     * name, phone, id and photo in PrefsStore, with the numeric user id turned into text first, so
     * 42 is stored as "42".
     */
    private void loginByWechat(final String unionId, String nickname, String headImg) {
        b_2 params = new b_2();
        params.put("unionid", unionId);
        params.put("nickname", nickname);
        params.put("headImgUrl", headImg);
        NetHelper.requestByMethodSimple(1, ApiUrls.INSTANCE.getWechatLoginUrl(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                RegisterBean registerBean = SharedInstanceHolder.getInstance().fromJson(result, RegisterBean.class);
                if (registerBean.getStatus() == 1) {
                    RegisterBean.DataBean data = registerBean.getData();
                    PrefsStore.setToken(data.getToken());
                    PrefsStore.setUserName(data.getUserName());
                    PrefsStore.setUserPhone(data.getUserMobile());
                    PrefsStore.setUserId(Integer.toString(data.getUserId()));
                    PrefsStore.setUserImg(data.getProfilePhoto());
                    f_2.showShort("");
                    // Waits 500 ms after the toast before opening the next screens and closing
                    // this one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() { //延时执行的代码
                            ActivityUtils.openActivities(new Class[]{});
                            finish();
                        }
                    }, 500);
                }
            }
        });
    }

    private void handleOtherResp(BaseResp resp) {
    }

    /**
     * Reads nickname and headimgurl from the profile JSON; a JSONException anywhere in it skips
     * both bind and login.
     */
    private void handleAuthResp(BaseResp resp) {
        fetchAccessToken(resp, new AuthCallback() {
            @Override
            public void onUserInfo(String result, String openId, String accessToken) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    nickname = jsonObject.getString("nickname");
                    Integer.parseInt(jsonObject.get("").toString());
                    headImgUrl = jsonObject.getString("headimgurl");
                    // Clearing the flag before binding makes the next sign-in fall back to login.
                    if (bindOnly == 1) {
                        bindOnly = 0;
                        bindAccount(openId, nickname);
                    } else {
                        loginByWechat(unionId, nickname, headImgUrl);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Auth replies go through the chained requests, which close the activity themselves, while any
     * other reply closes it at once.
     */
    @Override
    public void onResp(BaseResp resp) {
        c_2.i(resp + "");
        if (resp instanceof SendAuth.Resp) {
            handleAuthResp(resp);
        } else {
            handleOtherResp(resp);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        c_2.i("WXPayEntryActivity");
        api = MyApplication.wxApi;
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
        c_2.i("Entry    = == = =   ========= == = = = ");
    }
}
