/*
 * Shows a password as repeated copies of the first character of a given mask string.
 * getTransformation wraps the source text in MaskedText, which keeps the source length, so the
 * view draws one mask character for each typed character.
 */
package com.weltedor.liulu.view.psdset;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

    /**
     * Only the first character is used, and it is read on every charAt call.
     */
    String mask;

    public PasswordMaskTransformation(String mask) {
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The wrapper keeps a reference to the source, so later edits show through without a new
        // transformation.
        return new MaskedText(source);
    }

    //实现CharSequence，每个字符都显示为掩码的第一个字符
    private class MaskedText implements CharSequence {

        private CharSequence text;

        public MaskedText(CharSequence text) {
            this.text = text;
        }
//        获取输入内容的长度
        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so every position shows the same mask character.
            return mask.charAt(0);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }
    }
}
