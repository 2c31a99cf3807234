// The app's own missing PopupHelper: wraps a PopupWindow around a content view, shown along the bottom of the screen or under an anchor.
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The popup is focusable and closes on a touch outside it unless told otherwise. show() puts it
 * full width along the bottom of the screen whose activity inflated the content view; show(anchor)
 * drops it under anchor at its own width. hide() and dismiss() close it and it can be shown
 * again; release() (also cleanUp()) closes it for good. Closing it in any way calls the dismiss
 * listener.
 */
public class PopupHelper {

    public enum PopupStyle {
        /**
         * The platform's own popup animation.
         */
        DEFAULT
    }

    /**
     * Kept so that show() can find the activity whose window the popup is placed on.
     */
    private final View contentView;
    /**
     * Null after release(); dismiss() and release() check for that, while the other methods use it
     * as it is.
     */
    private PopupWindow popupWindow;

    private PopupHelper(View contentView) {
        this.contentView = contentView;
        // The last argument makes the window focusable, so it takes key events such as back while
        // open; the MATCH_PARENT width given here is set again by each show.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets the window see touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The context is not kept; the popup takes its window from the content view's activity.
     */
    public static PopupHelper create(Context context, View contentView) {
        return new PopupHelper(contentView);
    }

    public void show() {
        // Without this guard a second call would try to place a window that is already open.
        if (popupWindow.isShowing()) {
            return;
        }
        // Set on every call because show(anchor) leaves the width at WRAP_CONTENT.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The decor view only supplies the window token; with Gravity.BOTTOM and no offsets the
        // popup sits on the bottom edge of that window.
        View parent = activityOf(contentView.getContext()).getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void show(View anchor) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup's left edge lines up with anchor's left edge, just below it.
        popupWindow.showAsDropDown(anchor);
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // The listener set through setOnDismissListener runs from this call.
            popupWindow.dismiss();
        }
    }

    public void release() {
        if (popupWindow != null) {
            // Closing before the listener is cleared means the listener still hears this last
            // close.
            dismiss();
            popupWindow.setOnDismissListener(null);
            popupWindow = null;
        }
    }

    public void cleanUp() {
        release();
    }

    /**
     * Like setFocusable below, this applies from the popup's next show or update, not to a popup
     * that is already open.
     */
    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * Applies to the popup's next showing.
     */
    public void setStyle(PopupStyle style) {
        if (style == PopupStyle.DEFAULT) {
            // -1 selects PopupWindow's default animation rather than a style resource.
            popupWindow.setAnimationStyle(-1);
        }
    }

    private static Activity activityOf(Context context) {
        // Stops at the first Activity or at the first context that is not a wrapper. For example,
        // a view inflated with a ContextThemeWrapper around the activity needs one step, and a
        // non-Activity at the end fails the cast below.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
