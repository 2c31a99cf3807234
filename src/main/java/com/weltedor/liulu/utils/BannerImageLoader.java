/*
 * Implements the superclass's a method by passing the path to Glide, which loads it into the given
 * ImageView with default options.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.widget.ImageView;

public class BannerImageLoader extends com.youth.banner.h.a_2 {
    @Override
    public void a(Context context, Object path, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(path).into(imageView);
    }
}
