/*
 * Decides whether a bitmap holds two side-by-side views by cutting a patch from the middle of the
 * right half and locating it in the left half with OpenCV template matching. The native library is
 * loaded once in the static initializer, and a failed load is only logged.
 */
package com.weltedor.liulu.player;

import android.graphics.Bitmap;
import android.util.Log;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

public class OpenCVUtils {
    static {
        if (!OpenCVLoader.initDebug()) {
            Log.i("OpenCVUtils", "OpenCVLoader error");
        }
    }

    public static Point matchTemplate(Bitmap bmp_main, Bitmap bmp_part) {
        Mat mainMat = new Mat();
        Utils.bitmapToMat(bmp_main, mainMat);
        Mat subMat = new Mat();
        Utils.bitmapToMat(bmp_part, subMat);
        // One score per placement of the template: (W − w + 1) columns by (H − h + 1) rows.
        Mat result_mat = new Mat(mainMat.rows() - subMat.rows() + 1, mainMat.cols() - subMat.cols() + 1, CvType.CV_32FC1);
        // Method 1 is TM_SQDIFF_NORMED, where the best match has the lowest score, hence minLoc
        // after min-max normalization (norm type 32).
        Imgproc.matchTemplate(mainMat, subMat, result_mat, 1);
        Core.normalize(result_mat, result_mat, 0.0d, 1.0d, 32, -1, new Mat());
        return Core.minMaxLoc(result_mat).minLoc;
    }

    public static Boolean isStereoImage(Bitmap bmp) {
        boolean isthreedim = false;
        int m_left_w = bmp.getWidth() / 2;
        int m_left_h = bmp.getHeight();
        Bitmap bmp_left_part = Bitmap.createBitmap(bmp, 0, 0, m_left_w, m_left_h, null, true);
        int s_width = m_left_w / 3;
        int s_height = m_left_h / 3;
        // For 1920×1080, the left half is 960×1080 and the patch is 320×360, taken at (1280, 360)
        // from the middle ninth of the right half.
        Bitmap bmp_right_part = Bitmap.createBitmap(bmp, m_left_w + s_width, s_height, s_width, s_height, null, true);
        Point loc_result = matchTemplate(bmp_left_part, bmp_right_part);
        Log.i("OpenCVUtils", "loc_result:" + loc_result.x + ", " + loc_result.y);
        bmp_left_part.recycle();
        bmp_right_part.recycle();
        // In that example, identical halves would match at (320, 360). The test allows 160 px of
        // horizontal drift (a sixth of the half width) but only 10 px vertically.
        if (Math.abs(loc_result.x - ((double) s_width)) <= ((double) (m_left_w / 6)) && Math.abs(loc_result.y - ((double) s_height)) <= 10.0d) {
            isthreedim = true;
        }
        if (isthreedim) {
            Log.i("OpenCVUtils", "getImageType is 3D");
        } else {
            Log.i("OpenCVUtils", "getImageType is 2D");
        }
        return Boolean.valueOf(isthreedim);
    }
}
