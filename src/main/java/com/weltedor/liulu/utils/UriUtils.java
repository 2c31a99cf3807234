// The app's own missing UriUtils: the file path behind a picked image's Uri.
package com.weltedor.liulu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * A file Uri gives its path. A content Uri gives the media store's data column, or null when
     * the provider has no such row.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the Uri's provider for the single DATA column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty result leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            // The cursor is closed once the value has been read.
            cursor.close();
        }
        return path;
    }
}
