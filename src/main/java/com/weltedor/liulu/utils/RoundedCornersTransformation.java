package com.weltedor.liulu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Per instance, so each transformation keeps the radius it was constructed with.
     */
    private float radius;

    public RoundedCornersTransformation(Context context, int radius) {
        super();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop runs first with the target size, and corners are rounded on its output.
        toTransform = applyRoundCorners(pool, com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        return toTransform;
    }

    private Bitmap applyRoundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool mBitmapPool,Bitmap bitmap) {
        if (bitmap == null){
            return null;
        }
        Bitmap outBitmap = mBitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool gives none.
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // The radius is in pixels. With radius 10, each corner of a 100x100 bitmap gets a 10 px
        // arc.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return outBitmap;
    }

    /**
     * The class id and the radius are written to the digest, so instances with different radii
     * add different cache key content.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("com.weltedor.liulu.utils.RoundedCornersTransformation" + radius)
                .getBytes(Charset.forName("UTF-8")));
    }

}
