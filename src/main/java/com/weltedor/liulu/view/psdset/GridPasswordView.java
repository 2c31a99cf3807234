// The app's own missing GridPasswordView: a row of six boxes that shows a pay password as it is typed on the app's own keyboard.
package com.weltedor.liulu.view.psdset;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Characters come from appendPassword and go with deleteLastChar; input past the last box is
 * ignored. Hidden characters are drawn through PasswordMaskTransformation. The listener hears every
 * change, hears the full password once all boxes are filled, and is asked for the keyboard (with
 * the KeyboardType ordinal) when the boxes are tapped.
 */
public class GridPasswordView extends LinearLayout {
    /**
     * Six boxes, one per character; appendPassword stops adding once the buffer holds this many,
     * so the text never runs past the last box.
     */
    private static final int LENGTH = 6;
    /**
     * The glyph every hidden character is drawn as, handed once to the shared
     * PasswordMaskTransformation.
     */
    private static final String MASK = "\u25CF";

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);

        boolean onRequestKeyboard(int type);
    }

    /**
     * Filled in order by the constructor and rewritten together by onPasswordChanged; box i shows
     * password character i or nothing.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * The typed characters themselves; the boxes only display them, so getPassWord reads from here
     * and not from the views.
     */
    private final StringBuilder password = new StringBuilder();
    private final PasswordMaskTransformation maskTransformation = new PasswordMaskTransformation(MASK);
    /**
     * Nothing in this class changes it, so the click listener always passes the ordinal of NUMBER.
     */
    private KeyboardType keyboardType = KeyboardType.NUMBER;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Without this the row could not take focus from a tap in touch mode, and
        // requestInputFocus would have nothing to focus.
        setFocusableInTouchMode(true);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(2, Color.parseColor("#CCCCCC"));
        setBackground(frame);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTransformationMethod(maskTransformation);
            GradientDrawable cell = new GradientDrawable();
            cell.setStroke(1, Color.parseColor("#CCCCCC"));
            box.setBackground(cell);
            // Width 0 with weight 1 splits the row's width equally among the six boxes, and each
            // box fills the row's height.
            addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
        // A tap on the row takes focus and then asks the listener for the keyboard; the boolean
        // the listener returns is ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestInputFocus();
                if (listener != null) {
                    listener.onRequestKeyboard(keyboardType.ordinal());
                }
            }
        });
    }

    /**
     * true shows the characters themselves, false shows the mask.
     */
    public void setPasswordVisibility(boolean visible) {
        for (TextView box : boxes) {
            // null removes the transformation so the raw character shows; every box shares the one
            // mask instance.
            box.setTransformationMethod(visible ? null : maskTransformation);
        }
    }

    public void appendPassword(String text) {
        int before = password.length();
        // Copies characters until text ends or six are held, so surplus input is dropped: with
        // four held, appending "789" adds "78" and drops "9".
        for (int i = 0; i < text.length() && password.length() < LENGTH; i++) {
            password.append(text.charAt(i));
        }
        // No repaint and no listener call when nothing was added, for example when all six boxes
        // were already full or text was empty.
        if (password.length() != before) {
            onPasswordChanged();
        }
    }

    public void deleteLastChar() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
        }
        // Runs even when the buffer was already empty, so the listener hears the empty string
        // again.
        onPasswordChanged();
    }

    public void clearPassword() {
        // Empties the buffer in place and repaints; the listener hears an empty string.
        password.setLength(0);
        onPasswordChanged();
    }

    public String getPassWord() {
        return password.toString();
    }

    public void requestInputFocus() {
        requestFocus();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    private void onPasswordChanged() {
        // Rewrites every box, not only the changed one, so a delete or clear blanks the trailing
        // boxes.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? String.valueOf(password.charAt(i)) : "");
        }
        if (listener != null) {
            String text = password.toString();
            listener.onTextChanged(text);
            // Fires on every change that leaves exactly six characters, so deleting one and typing
            // it again reports the finished password a second time.
            if (text.length() == LENGTH) {
                listener.onInputFinish(text);
            }
        }
    }
}
