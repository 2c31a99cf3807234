// The app's own missing XKeyboardView: the pay-password keypad, a KeyboardView that turns key presses into insert, delete and confirm events.
package com.weltedor.liulu.view.psdset;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Shows the keyboard given to setKeyboard (R.xml.keyboard_number). A key whose code is
 * Keyboard.KEYCODE_DELETE (-5) deletes, Keyboard.KEYCODE_DONE (-4) confirms, and any other key
 * inserts the character of its code (so the digit keys carry codes 48 to 57). Other negative
 * codes and keys with no code (an empty cell) do nothing.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();

        void onConfirmKeyEvent();
    }

    /**
     * Receives the translated events; until it is set, onKey drops every key.
     */
    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the enlarged preview that would pop up over a pressed key.
        setPreviewEnabled(false);
        // The view is its own action listener, so presses reach onKey below without outside
        // wiring.
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (listener == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDeleteKeyEvent();
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            listener.onConfirmKeyEvent();
        } else if (primaryCode > 0) {
            // The code is cast to a char and sent as a one-character string: code 49 sends "1".
            listener.onInsertKeyEvent(String.valueOf((char) primaryCode));
        }
    }

    /**
     * Only onKey acts; press, release, text and swipe callbacks are required by the listener
     * interface and left empty.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
