/*
 * Binds a list of strings to item_circle rows. Every row gets the same literal "销量:666" whatever
 * its item is.
 */
package com.weltedor.liulu.adapter;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;

public class SalesCountAdapter extends a_2<String, b_2> {

    public SalesCountAdapter() {
        super(R.layout.item_circle);
    }

    @Override
    protected void a(b_2 helper, String item) {
        helper.a(R.id.tv_right,"销量:666");
    }
}
