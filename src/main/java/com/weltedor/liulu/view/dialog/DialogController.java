/*
 * Links a CustomDialog to its window and holds AlertParams, the builder's collected settings.
 * apply() wraps the content in a ViewHolder and fills texts and click handlers by view id. It then
 * calls onViewReady and sets the window's gravity, animation and size. The builder sets the
 * dialog's own listeners afterwards.
 */
package com.weltedor.liulu.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogController {

    private CustomDialog dialog;
    private Window window;

    public DialogController(CustomDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public CustomDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * apply calls this with the ready holder, after texts and click handlers are bound and before
     * the window settings. It does nothing here.
     */
    public void onViewReady(ViewHolder viewHolder) {

    }


    public static class AlertParams {

        public Context context;
        public int theme;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        /**
         * -2 is WRAP_CONTENT for window layout params.
         */
        public int height=-2;
        public int width=-2;
        public int gravity = Gravity.CENTER;
        public View view;
        public int animationRes = 0;
        public int layoutRes;
        /**
         * Both maps are keyed by view id, and the builder fills them through package access.
         */
        SparseArray<CharSequence> texts = new SparseArray<>();
        SparseArray<ViewClickListener> viewClickListeners = new SparseArray<>();

        public AlertParams(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public void apply(DialogController dialog) {
            ViewHolder viewHolder = null;
            if (layoutRes != 0) {
                viewHolder = new ViewHolder(context, layoutRes);
            }
            // If both a layout and a view were set, the view wins because it is checked last.
            if (view != null) {
                viewHolder = new ViewHolder(view);
            }
            // An exception is thrown here when neither a layout nor a view was given.
            if (viewHolder == null) {
                throw new IllegalArgumentException("请设置布局setView()");
            }
            dialog.getDialog().setContentView(viewHolder.getView());
            //设置文本
            for (int i = 0; i < texts.size(); i++) {
                viewHolder.setText(texts.keyAt(i), texts.valueAt(i));
            }
            //设置点击
            for (int i = 0; i < viewClickListeners.size(); i++) {
                viewHolder.setOnClickListener(dialog.getDialog(), viewClickListeners.keyAt(i),viewClickListeners.valueAt(i));
            }
            //由用户自行处理
            dialog.onViewReady(viewHolder);

            Window window=dialog.getWindow();
            window.setGravity(gravity);
            if (animationRes != 0)
                window.setWindowAnimations(animationRes);
            // The window's existing attributes are edited and written back, so only width and
            // height change.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }

    }
}
