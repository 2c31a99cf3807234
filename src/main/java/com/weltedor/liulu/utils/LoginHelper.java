/*
 * Runs the SMS verification-code flow: getDeviceUuid asks for READ_PHONE_STATE and, once it is
 * granted, hashes three device identifiers into a UUID that serves as machCode. CaptchaFlow
 * receives that machCode and either reuses the machCaptcha cached in PrefsStore or first requests
 * one from the captcha path, caches it and then calls sendSmsCode. sendVerificationSms is a
 * separate single request that posts only the mobile number.
 */
package com.weltedor.liulu.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.weltedor.liulu.base.BaseListBean;
import com.weltedor.liulu.bean.MachCaptchaBean;
import com.weltedor.liulu.bean.VerificationBean;
import com.weltedor.liulu.c.StringCallback;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.UUID;

/**
 * 登录流程相关的独立工具类，处理设备 UUID 获取、验证码请求与发送。
 */
public class LoginHelper {
    /**
     * 获取设备 UUID（基于设备号、SimSerial、AndroidID 组合）。
     */
    public static void getDeviceUuid(final Activity activity, final ResultCallback callback) {
        // The callback is invoked only from onGranted here, so no result reaches it unless the
        // permission is granted.
        PermissionHelper.getInstance().requestPermissions(activity, new PermissionHelper.PermissionListener() {

            @Override
            @SuppressLint("MissingPermission")
            public void onGranted() {
                // Prefixing each value with "" turns a null return into the text "null", so the
                // hash calls below never receive null.
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                //获取设备号
                String tmDevice = "" + telephonyManager.getDeviceId();
                //tmSerial 获取手机sim卡序列号
                String tmSerial = "" + telephonyManager.getSimSerialNumber();
                //获取android id
                String androidId = "" + android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                //使用以上三个唯一标识去生成一个uuid
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                // androidId's hash forms the high 64 bits and the device and SIM hashes form the
                // low 64 bits, so the same three values always give the same UUID string.
                String uniqueId = deviceUuid.toString();
                callback.onResult(uniqueId);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 流程回调，供外部处理 machCode 或者处理完成后的通知。
     */
    public interface ResultCallback {
        /**
         * getDeviceUuid passes the UUID string here, while sendSmsCode passes the literal
         * "success".
         */
        void onResult(String result);
    }

    public static void sendVerificationSms(final Activity activity,  String mobile) {
        b_2 params = new b_2();
        params.a("mobile", mobile, new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getSmsPath(), activity, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {
                // Only status 1 shows the server message; other statuses show nothing.
                VerificationBean bean = SharedInstanceHolder.getInstance().fromJson(body, VerificationBean.class);
                if (bean.getStatus() == 1 ) {
                    // 显示返回的信息
                    ToastUtils.show(activity, bean.getMsg());
                }
            }
        });
    }
    /**
     * 请求验证码的完整流程：
     * 1) 获取设备 UUID 作为 machCode
     * 2) 如果本地无缓存 machCaptcha，调用 machCode 请求获取 machCaptcha，随后使用验证码发送接口
     * 3) 如果已有缓存 machCaptcha，则直接调用发送接口
     */
    public static void fetchCaptchaThenSend(Activity activity, String telephone, String type, final ResultCallback callback) {
        // 获取 machCode（设备 UUID）
        getDeviceUuid(activity, new CaptchaFlow(activity,  telephone, type, callback));
    }

    /**
     * 发送短信验证码。
     */
    static void sendSmsCode(final Activity activity, final String captcha, final String machCode, final String telephone, final String type, final ResultCallback send) {
        // 先通知回调，再发送请求
        if (send != null) send.onResult("success");

        // The four values go to the code path; a toast appears only when the reply code is 1,
        // whereas the captcha reply below is accepted on code 0.
        b_2 params = new b_2();
        params.a("machCode", machCode, new boolean[0]);
        params.a("machCaptcha", captcha, new boolean[0]);
        params.a("telephone", telephone, new boolean[0]);
        params.a("type", type, new boolean[0]);

        NetHelper.postWithDialog(ApiUrls.INSTANCE.getCodePath(), activity, params, new StringCallback() {

            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int code) {
                BaseListBean bean = SharedInstanceHolder.getInstance().fromJson(body, BaseListBean.class);
                if (bean.getCode() == 1) {
                    ToastUtils.show(activity, "已发送验证码，请注意查收！");
                }
            }
        });
    }

    /**
     * Carries the activity, phone number, type and outer callback from fetchCaptchaThenSend until
     * getDeviceUuid delivers the machCode, then decides which request comes next.
     */
    static final class CaptchaFlow implements ResultCallback {
        private final Activity activity;
        private final String telephone;
        private final String type;
        private final ResultCallback callback;

        CaptchaFlow(Activity activity, String telephone, String type, ResultCallback callback) {
            this.activity = activity;

            this.telephone = telephone;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onResult(String machCode) {
            // The stored value defaults to null, and TextUtils.isEmpty treats null and "" alike,
            // so a first run or a cleared PrefsStore both go through the captcha request.
            String machCaptcha = PrefsStore.getMachCaptcha();
            if (TextUtils.isEmpty(machCaptcha)) {
                // 先请求 machCaptcha，然后发送验证码
                b_2 params = new b_2();
                params.a("machCode", machCode, new boolean[0]);
                NetHelper.postRequest(ApiUrls.INSTANCE.getCaptchaPath(), params, new MachCaptchaCallback(this, machCode));
            } else {
                // 已有验证码，直接发送
                sendSmsCode(activity, machCaptcha, machCode, telephone, type, callback);
            }
        }

        /**
         * Keeps the flow and machCode so that the reply can continue the same request once the
         * captcha arrives.
         */
        private class MachCaptchaCallback extends StringCallback {
            private final CaptchaFlow flow;
            private final String machCode;

            MachCaptchaCallback(CaptchaFlow flow, String machCode) {
                this.flow = flow;
                this.machCode = machCode;
            }

            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int code) {
                MachCaptchaBean bean = SharedInstanceHolder.getInstance().fromJson(body, MachCaptchaBean.class);
                // If the code is not 0 or the captcha is empty, the chain ends here: nothing is
                // cached, no SMS request is made and the outer callback is never called.
                if (bean.getCode() == 0 && !TextUtils.isEmpty(bean.getMachCaptcha())) {
                    // Caching here lets later flows skip the captcha request until PrefsStore is
                    // cleared.
                    PrefsStore.setMachCaptcha(bean.getMachCaptcha());
                    sendSmsCode(flow.activity, bean.getMachCaptcha(), machCode, flow.telephone, flow.type, flow.callback);
                }
            }
        }

    }
}
