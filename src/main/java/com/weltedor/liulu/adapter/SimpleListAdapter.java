/*
 * Adapter that passes any layout id and raw list to its superclass and leaves the per-item bind
 * step empty.
 */
package com.weltedor.liulu.adapter;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import java.util.List;

public class SimpleListAdapter extends a_2<Object, b_2> {
    public SimpleListAdapter(int layoutResId, List data) {
        super(layoutResId,data);
    }

    @Override
    protected void a(b_2 helper, Object item) {
    }
}
