/*
 * A dialog with a fluent builder. The Builder records the layout, texts, click handlers, listeners
 * and window settings in an AlertParams. create() then builds a themed CustomDialog, applies the
 * params through its DialogController, and wires the cancel, dismiss and key listeners. show() is
 * create() followed by showing, and dismissing first hides the soft keyboard when a text view has
 * focus.
 */
package com.weltedor.liulu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.weltedor.liulu.R;

public class CustomDialog extends Dialog {


    private DialogController controller;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        controller = new DialogController(this,getWindow());
    }

    @Override
    public void dismiss() {
        // EditText is a TextView, so this covers an input field that still holds the keyboard when
        // the dialog closes.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public static class Builder {
        private final DialogController.AlertParams params;

        public Builder(Context context) {
            this(context, R.style.radishDialog);
        }

        public Builder(Context context, int themeResId) {
            params = new DialogController.AlertParams(context, themeResId);
        }

        /**
         * 设置布局
         */
        public Builder setContentView(int layoutRes) {
            // A layout resource and a ready view exclude each other, so setting one clears the
            // other.
            params.view = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setViewClickListener(int viewId, ViewClickListener listener) {
            params.viewClickListeners.put(viewId, listener);
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            params.texts.put(viewId, text);
            return this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener=listener;
            return this;
        }

        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setView(View view) {
            params.view = view;
            params.layoutRes = 0;
            return this;
        }

        public Builder setFromBottom(boolean b) {
            // The slide animation is set only when b is true, but gravity becomes bottom in either
            // case.
            if (b)
                params.animationRes = R.style.dialog_from_bottom_anim;
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setFullWidth() {
            // -1 is MATCH_PARENT for the window width, while the default -2 is WRAP_CONTENT.
            this.params.width=-1;
            return this;
        }

        public CustomDialog create() {
            // Each call builds a new dialog from the same params, so one builder can create
            // several dialogs.
            CustomDialog dialog = new CustomDialog(params.context, params.theme);
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            // Touching outside cancels only when the dialog is cancelable.
            if (params.cancelable)
                dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            if (params.keyListener != null)
                dialog.setOnKeyListener(params.keyListener);
            return dialog;
        }
    }
}
