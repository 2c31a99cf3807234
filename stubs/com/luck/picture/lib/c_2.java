// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): picking goes through the system picker, and the result is read back into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    /** What the last picker was opened with, read back by obtainMultipleResult (the library keeps it in a config singleton too). */
    static Context context;
    static int maxSelectNum;

    final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** create(activity) */
    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    /** openGallery(mimeType) */
    public b_2 a(int mimeType) {
        return new b_2(this, mimeType);
    }

    /** obtainMultipleResult(data): the picked files, copied into the app's cache where they are content URIs. */
    public static List<com.luck.picture.lib.s.b_2> a(Intent data) {
        List<com.luck.picture.lib.s.b_2> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // This reads the context that forResult stored, so reading a result needs a picker opened
        // earlier in the same process. The library reads the list straight from the Intent.
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        if (uris.isEmpty() && data.getParcelableExtra("data") instanceof Bitmap) {
            // A camera app started without an output file returns the photo in the "data" extra.
            Bitmap photo = data.getParcelableExtra("data");
            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new com.luck.picture.lib.s.b_2(file.getAbsolutePath()));
            } catch (IOException e) {
                Log.e("PictureSelector", "camera photo not saved", e);
            }
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        // Items past the stored limit are dropped.
        for (int i = 0; i < uris.size() && result.size() < maxSelectNum; i++) {
            Uri uri = uris.get(i);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                result.add(new com.luck.picture.lib.s.b_2(uri.getPath()));
                continue;
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + i + (extension == null ? "" : "." + extension));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                result.add(new com.luck.picture.lib.s.b_2(file.getAbsolutePath()));
            } catch (IOException e) {
                // An unreadable item is logged and skipped, so the list can be shorter than what
                // was picked.
                Log.e("PictureSelector", "cannot read " + uri, e);
            }
        }
        return result;
    }
}
