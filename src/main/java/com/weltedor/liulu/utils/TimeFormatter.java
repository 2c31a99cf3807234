/*
 * Formats second counts as mm:ss or hh:mm:ss with two-digit padding, and holds a shared compact
 * timestamp pattern.
 */
package com.weltedor.liulu.utils;

import java.text.SimpleDateFormat;

public class TimeFormatter {

    public static String formatDuration(int seconds) {
        // Example: 125 gives m 2 and "02:05"; 3725 gives h 1, m 2, seconds 5 and "01:02:05";
        // 360000 or more gives "99:59:59"; zero or negative gives "00:00".
        if (seconds > 0) {
            int m = seconds / 60;// 分钟
            String str = "";

            if (m < 60) {// 如果分钟数小于60，则直接显示
                seconds = seconds % 60;// 秒
                str = padTwoDigits(m) + ":" + padTwoDigits(seconds);
            } else {// 分钟数大于60，换算成小时
                int h = m / 60;

                // 最多99小时
                if (h>99) {
                    return "99:59:59";
                }else {
                    //调整后总分钟数
                    m = m % 60;// 分钟
                    //调整后总秒数
                    seconds = seconds- h * 3600 - m * 60;// 秒
                    str = padTwoDigits(h) + ":" + padTwoDigits(m)
                            + ":" + padTwoDigits(seconds);
                }
            }
            return str;
        } else {
            return "00:00";
        }

    }
    //保证两位数
    public static String padTwoDigits(int num) {
        // Negative numbers and numbers of two or more digits are returned unpadded, so -5 gives
        // "-5" and 123 gives "123".
        if (num >= 0 && num < 10) {
            return "0" + Integer.toString(num);
        } else {
            return "" + num;
        }
    }


    /**
     * Produces fourteen digits, year through second, with no separators.
     */
    public static final SimpleDateFormat YYYYMMDDHHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");



}
