// The app's own missing BitmapUtils: bitmap to bytes, and a picked image's Uri copied into a file.
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * PNG-encoded, so nothing of the picture is lost.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored, and the array can be far larger than a
        // JPEG of the same picture.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Copies what the Uri points at into a file in the app's cache folder and returns that file;
     * each call replaces the previous copy. Returns null when the Uri cannot be read.
     */
    public static File uriToFile(Uri uri, Activity activity) {
        // A fixed name: a second call overwrites this file, so a caller still holding the earlier
        // File will read the new image.
        File file = new File(activity.getCacheDir(), "picked_image.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null, for instance when the provider fails; that is
            // reported the same way as a read failure.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, so content of
            // any size lands whole in the file.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            // A failed open, such as FileNotFoundException for an item that no longer exists, or a
            // failed copy, gives null.
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every exit, the early null return included; a failing
            // close is only logged and does not change the result.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
