/*
 * Shows each LocationAddressInfo's title and text in a search result row. Prefixing with an empty
 * string turns a null title or text into the text "null" instead of failing.
 */
package com.weltedor.liulu.adapter;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.LocationAddressInfo;

public class PoiSearchAdapter extends a_2<LocationAddressInfo, b_2> {
    public PoiSearchAdapter() {
        super(R.layout.item_poi_search);
    }

    @Override
    protected void a(b_2 helper, LocationAddressInfo item) {
        helper.a(R.id.tv_address, "" + item.getTitle());
        helper.a(R.id.tv_address_detail, "" + item.getText());
    }
}
