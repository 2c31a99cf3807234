// The app's own missing ChildClickCallback: a click on a child view of an adapter row.
package com.weltedor.liulu.c;

import android.view.View;

/**
 * TimeSlotAdapter passes itself, the clicked view and the row position.
 */
public interface ChildClickCallback {

    /**
     * Passing the view lets one callback serve several child views in a row and tell them apart.
     */
    void onChildClick(b.f.a.c.a.a_2 adapter, View view, int position);
}
