package com.weltedor.liulu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.weltedor.liulu.R;

public class ImageLoader {

    private static ImageLoader instance;
    private static b.e.a.s.g_2 requestOptions;

    /**
     * requestOptions is first set only here, so the display methods depend on getInstance having
     * run.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                    // 只需要创建一次RequestOptions对象
                    requestOptions = new b.e.a.s.g_2();
                }
            }
        }
        return instance;
    }

    private void loadImage(Context context, Object url, ImageView imageView) {
        // A null context returns silently. Other failures are printed and ignored.
        if (context == null) {
            return;
        }

        try {
            b.e.a.j<Drawable> requestBuilder = b.e.a.c_2.e(context).a(url);
            requestBuilder.a(requestOptions);
            requestBuilder.a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayRounded(Context context, Object url, int cornerRadius, ImageView imageView) {
        int mImageRadius = cornerRadius;
        // Replaces the shared static requestOptions, so later display and displayDefault calls
        // start from these options.
        requestOptions = b.e.a.s.g_2.c(new b.e.a.o.q.c.t(mImageRadius))
                .b(R.mipmap.img_default_wz)
                .a(R.mipmap.img_default_wz)
                .b(new RoundedCornersTransformation(context, mImageRadius));

        loadImage(context, url, imageView);
    }


    public void display(Context context, Object url, ImageView imageView) {
        requestOptions.c().b(R.mipmap.img_default_wz).a(R.mipmap.img_default_wz);
        b.e.a.j<Drawable> requestBuilder = b.e.a.c_2.e(context).a(url);
        requestBuilder.a(requestOptions);
        requestBuilder.a(imageView);
    }

    public void displayDefault(Context context, Object url, ImageView imageView) {
        try {
            requestOptions.b().b(R.mipmap.img_default_wz).a(R.mipmap.img_default_wz);
            b.e.a.j<Drawable> requestBuilder = b.e.a.c_2.e(context).a(url);
            requestBuilder.a(requestOptions);
            requestBuilder.a(imageView);
        } catch (Exception e) {
            com.blankj.utilcode.util.c_2.a("e:" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Uses no shared options: no placeholder, no error image, no transformation.
     */
    public void displayDirect(Context context, Object url, ImageView imageView) {
        b.e.a.c_2.e(context).a(url).a(imageView);
    }
}
