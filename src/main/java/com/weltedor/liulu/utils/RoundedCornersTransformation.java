package com.weltedor.liulu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends b.e.a.o.q.c.e_2 {
    /**
     * Static, so the radius from the most recently constructed instance applies to every instance.
     */
    private static float radius;

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        RoundedCornersTransformation.radius = radius;
    }

    @Override
    protected Bitmap a(b.e.a.o.o.z.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        // v.a runs first with the target size, and corners are rounded on its output.
        toTransform = applyRoundCorners(pool, b.e.a.o.q.c.v.a(pool, toTransform, outWidth, outHeight));
        return toTransform;
    }

    private static Bitmap applyRoundCorners(b.e.a.o.o.z.e_2 mBitmapPool,Bitmap bitmap) {
        if (bitmap == null){
            return null;
        }
        Bitmap outBitmap = mBitmapPool.a(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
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
     * Nothing is written to the digest, so instances with different radii add the same cache key
     * content.
     */
    @Override
    public void a(MessageDigest messageDigest) {

    }

}
