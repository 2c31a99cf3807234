/*
 * Accepts a password only if it has at least one digit and one letter and every character is an
 * ASCII letter or digit; password must not be null.
 */
package com.weltedor.liulu.utils;

public class PasswordValidator {
    public static boolean isValidPassword(String password) {
        // 密码至少包含一个数字和一个字母
        boolean hasDigit = false;
        boolean hasLetter = false;

        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            }
            if (Character.isLetter(password.charAt(i))) {
                hasLetter = true;
            }
        }

        // Character.isLetter also accepts non-ASCII letters, so the regex is what rejects input
        // like "ab1é"; an empty string fails because neither flag is set.
        return hasDigit && hasLetter && password.matches("^[a-zA-Z0-9]+$"); // 允许字母和数字
    }
}
