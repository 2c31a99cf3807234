/*
 * Glide bitmap transformation that cuts a centered square out of the left half of the source image
 * and paints it onto a square bitmap from the pool through a clamped shader. The square's side is
 * the smaller of the height and half the width, and the cache key is the class name alone,
 * whatever radius is passed.
 */
package com.weltedor.liulu.player;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

    private final String cacheKey = CircleCropTransform.class.getName();
    int radius = 0;

    public CircleCropTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int height = toTransform.getHeight();
        int width = toTransform.getWidth();
        // Only the left half of the frame is sampled. For 1920×1080, m is 960, length is 960 and
        // the square starts at (0, 60). For 1920×600, length is 600 and it starts at (180, 0).
        int m = width / 2;
        int length = Math.min(height, m);
        Bitmap bitmap = Bitmap.createBitmap(toTransform, m > height ? (m - height) / 2 : 0, height > m ? (height - m) / 2 : 0, length, length);
        Bitmap result = pool.get(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle spans the larger of radius and length on each axis, so it always covers
        // the whole length×length result.
        int i = this.radius;
        if (i < length) {
            i = length;
        }
        canvas.drawRect(0.0f, 0.0f, (float) i, (float) (this.radius < length ? length : this.radius), paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.cacheKey.getBytes(Key.CHARSET));
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.cacheKey.hashCode());
    }
}
