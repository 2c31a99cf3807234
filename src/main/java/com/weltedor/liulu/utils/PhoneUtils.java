/*
 * Accepts any non-null string of 11 characters that starts with 1.
 */
package com.weltedor.liulu.utils;

public class PhoneUtils {
    public static boolean isValidPhone(String phone) {
        return (phone.length() == 11) && (phone.startsWith("1"));
    }

}
