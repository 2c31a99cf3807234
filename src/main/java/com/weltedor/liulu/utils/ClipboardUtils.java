// The app's own missing ClipboardUtils: puts plain text on the system clipboard.
package com.weltedor.liulu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard; "text" is only the clip's label, not its
        // content.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
