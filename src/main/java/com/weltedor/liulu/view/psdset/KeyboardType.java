package com.weltedor.liulu.view.psdset;

/**
 * Keyboard choices for input. NULL names the input method's default keyboard, not a null
 * reference.
 */
public enum KeyboardType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,//textvisiblepassword
    TEXTWEB,//textWebPassword
    // 默认 即输入法默认键盘
    NULL;
}
