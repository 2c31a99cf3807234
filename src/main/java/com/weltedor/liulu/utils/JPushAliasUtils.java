/*
 * Registers a user alias with the JPush push service, sending the same value as the only tag, and
 * reacts only to non-zero result codes.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * 极光推送别名设置
 */
public class JPushAliasUtils {

    /**
     * 设置别名
     * @param context
     * @param alias 通常设置用户的id
     */
    public static void setAlias(Context context, String alias) {
        Set<String> tags = new HashSet<>();
        // A null or empty alias gives an empty tag set, but the alias itself is still passed on
        // unchanged.
        if (!TextUtils.isEmpty(alias)) {
            tags.add(alias);
        }
        // 调用JPush API设置Alias
        JPushInterface.setAliasAndTags(context, alias, tags, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Code 0 does nothing. Code 6002 and every other code each pass a message to
                // c_2.a, with the code appended in the default case.
                switch (code) {
                    case 0:
                        break;
                    case 6002:
                        com.blankj.utilcode.util.c_2.a("\u8bbe\u7f6e\u522b\u540d\u5931\u8d256002\uff01");
                        break;
                    default:
                        com.blankj.utilcode.util.c_2.a("\u8bbe\u7f6e\u522b\u540d\u5931\u8d25\uff01" + code);
                        break;
                }
            }
        });
    }

}
