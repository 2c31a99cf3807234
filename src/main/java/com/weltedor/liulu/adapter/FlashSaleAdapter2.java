/*
 * Binds VideoItem rows in item_home_qianggou: the title goes to tv_qianggou_name, and the image is
 * either decoded from the item's file with only its left half kept (index 0) or loaded by Glide
 * from a file URI (any other index).
 */
package com.weltedor.liulu.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.bumptech.glide.Glide;
import com.weltedor.liulu.R;
import com.weltedor.liulu.player.ShowImageActivity;
import com.weltedor.liulu.player.VideoItem;

import java.io.File;

public final class FlashSaleAdapter2 extends a_2<VideoItem, b_2> {
    public FlashSaleAdapter2(int data) {
        super(R.layout.item_home_qianggou);
    }

    /**
     * Returns the left half of the bitmap at full height, so a 1080-wide source yields columns 0
     * to 539. A null input returns null.
     */
    public final Bitmap cropHalf(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

       Bitmap half = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
        // The source is recycled only when createBitmap produced a separate object, since
        // recycling a bitmap handed back as-is would also recycle the result.
        if (!bitmap.equals(half)) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return half;
    }

    @Override
    protected void a(b_2 helper, VideoItem item) {
       helper.a(R.id.tv_qianggou_name, item.getTitle());
        ImageView view = (ImageView)helper.d(R.id.iv_qianggou);
        if (item.getIndex() == 0) {
            view.setImageBitmap(cropHalf(ShowImageActivity.decodeRotatedBitmap(item.getPath())));
        } else {
            Uri thumbUri = Uri.fromFile(new File(item.getPath()));
            Glide.with(y)
                .load(thumbUri)
                .into(view);
        }
    }

}
