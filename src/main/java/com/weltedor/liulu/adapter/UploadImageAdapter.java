/*
 * Shows picked images in item_rv_upload_image rows, taking each entry's path from item.f(). An
 * entry whose path is "upload" gets the upload_image mipmap drawn directly. Any other path is
 * loaded as a rounded image using the Context given to the constructor.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;

import java.util.List;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class UploadImageAdapter extends a_2<com.luck.picture.lib.s.b_2, b_2> {
    private final Context context;

    public UploadImageAdapter(Context context, List<com.luck.picture.lib.s.b_2> data) {
        super(R.layout.item_rv_upload_image, data);
        this.context = context;
    }

    @Override
    protected void a(b_2 helper, com.luck.picture.lib.s.b_2 item) {
        String path = item.f();
        final ImageView iv_image = helper.d(R.id.iv_image);
        // "upload" marks the placeholder entry that opens the picker
        if (path.equals("upload")) {
            com.weltedor.liulu.utils.ImageLoader.getInstance().displayDirect(context, R.mipmap.upload_image, iv_image);
        } else {
            // Any path other than "upload" is treated as an image source for displayRounded.
            com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(context, path, e_2.a(2.0F), iv_image);
        }
    }
}
