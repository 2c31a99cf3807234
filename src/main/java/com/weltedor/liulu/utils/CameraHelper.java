// The app's own missing CameraHelper: starts the system camera to take a photo into a file.
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The photo is written to file and the result comes back to the activity under requestCode.
 * From Android 7 on the file is handed over through the app's FileProvider (the authority the
 * screens use), before that as a file Uri.
 */
public final class CameraHelper {
    /**
     * Must equal the authority of a FileProvider declared in the manifest; getUriForFile throws
     * IllegalArgumentException when it does not, or when the file lies outside that provider's
     * configured paths.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.weltedor.kingmall.myFileProvider";

    private CameraHelper() {
    }

    public static void openCamera(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            // The camera app writes the photo through this Uri, so it needs the write grant and
            // not just read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The camera saves the full-size picture to the file; once the result arrives under
        // requestCode, the caller reads it from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void takePhoto(Activity activity, File file, int requestCode) {
        // Same call as openCamera.
        openCamera(activity, file, requestCode);
    }
}
