/*
 * Converts YUV frames to packed ARGB pixels with integer arithmetic, and builds an
 * android.graphics.Matrix that rotates and scales a source rectangle onto a destination.
 */
package com.galnetra.S3DLib;

import android.graphics.Matrix;

public class YuvUtils {
    /**
     * Uses fixed-point math: each channel is clamped to 0..262143 (18 bits) and its top 8 bits are
     * packed. Example: y=235, u=v=128 gives 219*1192=261048, and 261048>>10=254, so the result is
     * 0xFFFEFEFE.
     */
    private static int yuvToArgb(int y, int u, int v) {
        y -= 16; if (y < 0) y = 0;
        u -= 128;
        v -= 128;
        y *= 1192;
        int r = (y + (1634 * v));
        int g = (y - (833 * v) - (400 * u));
        int b = (y + (2066 * u));

        if (r > 262143) r = 262143; else if (r < 0) r = 0;
        if (g > 262143) g = 262143; else if (g < 0) g = 0;
        if (b > 262143) b = 262143; else if (b < 0) b = 0;

        return 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
    }
    
    /**
     * Rotates about the source centre, scales, then moves to the destination centre. Example:
     * 640x480 into 1080x1920 at 90 degrees swaps the sizes, so sx=2.25 and sy=3; flip uses 3 on
     * both axes.
     */
    public static Matrix createFitMatrix(final int srcWidth, final int srcHeight, final int destWidth, final int destHeight, final int degrees,final boolean flip) {
        Matrix matrix = new Matrix();
        if (degrees != 0) {
            final int remainder = degrees % 90;
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(degrees);
        }

        final boolean isRotated = (((Math.abs(degrees) + 90) % 180) == 0);

        final float scaleWidth = isRotated ? srcHeight : srcWidth, scaleHeight = isRotated ? srcWidth : srcHeight;
        if (scaleWidth != destWidth || scaleHeight != destHeight) {
            final float sx = destWidth / scaleWidth;
            final float sy = destHeight / scaleHeight;
            if (flip) {
                final float maxScale = Math.max(sx, sy);
                matrix.postScale(maxScale, maxScale);
            }else{
                matrix.postScale(sx, sy);
            }
        }

        if (degrees != 0) {
            matrix.postTranslate(destWidth / 2.0f, destHeight / 2.0f);
        }
        return matrix;
    }

    /**
     * V and U bytes are shared by each 2x2 block. Example, width 8, row 3, column 5: luma at 29, V
     * at frameSize+12, U one byte later. For even height, yuv needs frameSize*3/2 bytes and rgb
     * needs width*height entries.
     */
    public static void nv21ToArgb(byte[] yuv, int width, int height, int[] rgb) {
        final int frameSize = width * height;
        final int ii = 0;
        final int ij = 0;
        final int di = +1;
        final int dj = +1;
        int a = 0;
        for (int i = 0, ci = ii; i < height; ++i, ci += di) {
            for (int j = 0, cj = ij; j < width; ++j, cj += dj) {
                int y = (0xff & ((int) yuv[ci * width + cj]));
                int v = (0xff & ((int) yuv[frameSize + (ci >> 1) * width + (cj & ~1) + 0]));
                int u = (0xff & ((int) yuv[frameSize + (ci >> 1) * width + (cj & ~1) + 1]));
                rgb[a++] = yuvToArgb(y, u, v);
            }
        }
    }
}
