// The app's own missing ItemViewCallback: a click on one chip of a grouped chip list.
package com.weltedor.liulu.c;

import android.view.View;

/**
 * ShopsCartPwAdapter passes the clicked chip, the index of its group and its index in the group.
 */
public interface ItemViewCallback {

    void onItemClick(View view, int group, int index);
}
