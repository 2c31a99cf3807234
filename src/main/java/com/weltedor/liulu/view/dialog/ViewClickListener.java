package com.weltedor.liulu.view.dialog;

import android.view.View;

/**
 * Click callback that receives the dialog along with the view.
 */
public interface ViewClickListener {
    void onClick(CustomDialog dialog, View v);
}
