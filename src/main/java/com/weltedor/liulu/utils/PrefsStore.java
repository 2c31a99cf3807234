/*
 * Static accessors over one private SharedPreferences file, opened once from
 * MyApplication.appContext when the class is first used, so that context must exist before any
 * call. Each setter writes a single key through apply(), which updates memory at once and saves to
 * disk in the background. Most string getters return "" when the key is absent, but
 * getMachCaptcha, getUserId and getUserInviteCode return null, so callers of those must handle
 * null.
 */
package com.weltedor.liulu.utils;

import android.content.SharedPreferences;

import com.weltedor.liulu.app.MyApplication;

public class PrefsStore {

    /**
     * Removes every key in the file, including the token and the cached machCaptcha, so login
     * checks see no token and the next captcha flow requests a new one; prefs is declared below,
     * but static initializers run before any method call.
     */
    public static void clear2() {
        prefs.edit().clear().apply();
    }
    private static final String USER_NAME = "key_userName";
    /**
     * An empty or missing token is what AppHelper's login checks treat as logged out.
     */
    private static final String TOKEN = "key_token";
    private static final String USER_IMG = "key_userImg";
    private static final String USER_PHONE = "key_userPhone";
    private static final String db_SEARCHHISTORY = "search_history";
    private static final String USER_ID = "key_userId";
    private static final String USER_INVITE_CODE = "key_userInviteCode";
    private static final String SETTING_SYSTEM = "key_settingSystem";
    private static final String SETTING_SHOCK = "key_settingShock";
    private static final String SETTING_VOICE = "key_settingVoice";

    private static final String EYE_TRACE = "eye_trace";
    /**
     * Written by LoginHelper after a successful captcha request and read before each SMS code
     * request.
     */
    private static final String MACH_CAPTCHA = "machCaptcha";
    private static final String STRENGTHEN = "strengthen";
    private static final String KEY_City = "KEY_City";
    // 私有静态变量，用于存储 SharedPreferences 对象，获取数据的同时防止重复获取
    private static SharedPreferences prefs = MyApplication.appContext.getSharedPreferences("SharedPreferences_name", 0);




    /**
     * putBoolean takes a primitive, so a null Boolean here throws NullPointerException when
     * unboxed; the same holds for setEyeTrace.
     */
    public static void setStrengthen(Boolean strengthen) {
        prefs.edit().putBoolean(STRENGTHEN, strengthen).apply();
    }

    public static String getCity() {
        return prefs.getString(KEY_City, "");
    }
    public static void setMachCaptcha(String userName) {
        prefs.edit().putString(MACH_CAPTCHA, userName).apply();
    }

    public static String getMachCaptcha() {
        return prefs.getString(MACH_CAPTCHA, null);
    }


    // 定义一个公有静态方法，用于设置系统设置
    public static void setSettingSystem(String userName) {
        prefs.edit().putString(SETTING_SYSTEM, userName).apply();
    }

    // 定义一个公有静态方法，用于获取系统设置
    public static String getSettingSystem() {
        return prefs.getString(SETTING_SYSTEM, "");
    }

    // 定义一个公有静态方法，用于设置震动设置
    public static void setSettingShock(String userName) {
        prefs.edit().putString(SETTING_SHOCK, userName).apply();
    }

    // 定义一个公有静态方法，用于获取震动设置
    public static String getSettingShock() {
        return prefs.getString(SETTING_SHOCK, "");
    }
    // 定义一个公有静态方法，用于设置声音设置
    public static void setSettingVoice(String userName) {
        prefs.edit().putString(SETTING_VOICE, userName).apply();
    }

    // 定义一个公有静态方法，用于获取声音设置
    public static String getSettingVoice() {
        return prefs.getString(SETTING_VOICE, "");
    }

    // 定义一个公有静态方法，用于设置 eye_trace 开关
    public static void setEyeTrace(Boolean userName) {
        prefs.edit().putBoolean(EYE_TRACE, userName).apply();
    }

    // 定义一个公有静态方法，用于设置用户名
    public static void setUserName(String userName) {
        prefs.edit().putString(USER_NAME, userName).apply();
    }
    // 定义一个公有静态方法，用于设置搜索历史
    public static void setSearchHistory(String userName) {
        prefs.edit().putString(db_SEARCHHISTORY, userName).apply();
    }
    // 定义一个公有静态方法，用于获取搜索历史
    public static String getSearchHistory() {
        return prefs.getString(db_SEARCHHISTORY, "");
    }

    // 定义一个公有静态方法，用于设置令牌（token）
    public static void setToken(String token) {
        prefs.edit().putString(TOKEN, token).apply();
    }

    public static void setUserInviteCode(String inviteCode) {
        prefs.edit().putString(USER_INVITE_CODE, inviteCode).apply();
    }

    // 定义一个公有静态方法，用于获取邀请码
    public static String getUserInviteCode() {
        return prefs.getString(USER_INVITE_CODE, null);
    }


    // 定义一个公有静态方法，用于获取用户ID
    public static String getUserId() {
        return prefs.getString(USER_ID, null);
    }
    // 定义一个公有静态方法，用于设置用户头像
    public static void setUserImg(String img) {
        prefs.edit().putString(USER_IMG, img).apply();
    }

    public static void setUserId(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }
    public static String getUserName() {

        return prefs.getString(USER_NAME, "");

    }
    // 定义一个公有静态方法，用于获取用户头像
    public static String getUserImg() {
        return prefs.getString(USER_IMG, "");
    }

    // 定义一个公有静态方法，用于获取令牌（token）
    public static String getToken() {
        return prefs.getString(TOKEN, "");
    }

    // 定义一个公有静态方法，用于设置手机号
    public static void setUserPhone(String userPhone) {
        prefs.edit().putString(USER_PHONE, userPhone).apply();
    }

    // 定义一个公有静态方法，用于获取手机号
    public static String getUserPhone() {
        return prefs.getString(USER_PHONE, "");
    }


}
