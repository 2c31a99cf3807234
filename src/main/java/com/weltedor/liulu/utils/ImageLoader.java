/*
 * Loads images into ImageViews through Glide, using img_default_wz as the placeholder and error
 * image and one static RequestOptions. displayRounded replaces the options with rounded-corner
 * ones and goes through loadImage, which skips a null context and prints load errors. display and
 * displayDefault apply the current options after centerInside or centerCrop. displayDirect uses
 * Glide's defaults.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.weltedor.liulu.R;

public class ImageLoader {

    private static ImageLoader instance;
    /**
     * Shared by every call. It is created together with the instance and replaced by each
     * displayRounded call, so display and displayDefault reuse whatever it last held.
     */
    private static com.bumptech.glide.request.RequestOptions requestOptions;

    /**
     * Double-checked creation under the class lock, so the instance and its first options object
     * are made only once.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                    // 只需要创建一次RequestOptions对象
                    requestOptions = new com.bumptech.glide.request.RequestOptions();
                }
            }
        }
        return instance;
    }

    private void loadImage(Context context, Object url, ImageView imageView) {
        // A null context ends the call without loading, since Glide.with needs a context.
        if (context == null) {
            return;
        }

        try {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(url);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayRounded(Context context, Object url, int cornerRadius, ImageView imageView) {
        int mImageRadius = cornerRadius;
        // Creates a new options object on each call, holding the given radius in both
        // RoundedCorners and RoundedCornersTransformation, with img_default_wz shown while loading
        // and on error.
        requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(mImageRadius))
                .placeholder(R.mipmap.img_default_wz)
                .error(R.mipmap.img_default_wz)
                .transform(new RoundedCornersTransformation(context, mImageRadius));

        loadImage(context, url, imageView);
    }


    public void display(Context context, Object url, ImageView imageView) {
        requestOptions.centerInside().placeholder(R.mipmap.img_default_wz).error(R.mipmap.img_default_wz);
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(url);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(imageView);
    }

    public void displayDefault(Context context, Object url, ImageView imageView) {
        try {
            requestOptions.centerCrop().placeholder(R.mipmap.img_default_wz).error(R.mipmap.img_default_wz);
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(url);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            com.blankj.utilcode.util.c_2.a("e:" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Skips the shared options, so no placeholder, error image or scaling is set.
     */
    public void displayDirect(Context context, Object url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }
}
