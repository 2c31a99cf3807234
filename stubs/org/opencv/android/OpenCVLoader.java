// Stand-in for OpenCV for Android's org.opencv.android.OpenCVLoader: loads the native library of the served org.openpnp:opencv jar.
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {

    /** Loads the OpenCV native library; false when it cannot be loaded. */
    public static boolean initDebug() {
        try {
            // Unlike Android OpenCV, which uses System.loadLibrary, this extracts the native
            // library bundled in the jar.
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            Log.d("OpenCV/StaticHelper", "OpenCV error: Cannot load native library", e);
            return false;
        }
    }
}
