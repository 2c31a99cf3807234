/*
 * Crops a bitmap to its centered square and draws that square as an anti-aliased circle, as a
 * Glide bitmap transformation. Its disk cache key and its hash both come only from the class name,
 * so every instance counts as the same transformation.
 */
package com.weltedor.liulu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.security.MessageDigest;

public class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    //指定该转换类型的唯一标识
    private final String cacheKey = CircleCropTransformation.class.getName();

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //取小宽高，拟画成圆
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        //创建裁剪后的图片BitMap
        Bitmap squared = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2, (toTransform.getHeight() - size) / 2, size, size);
        // The square side is the shorter edge. For example, a 300x200 source gives size 200, a
        // crop starting at x 50 and y 0, and a 200x200 pooled output. outWidth and outHeight are
        // not used.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(result);
        //初始化着色器
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //在画布的中心点y、x轴，画一个圆半径为size/2
        float r = size / 2f;
        // The center and the radius are both size/2, so the circle touches all four edges. Size
        // 200 draws at (100,100) with radius 100.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the class name goes into the digest, so all instances produce the same disk cache
        // key.
        messageDigest.update(cacheKey.getBytes(com.bumptech.glide.load.Key.CHARSET));

    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(cacheKey.hashCode());
    }


}
