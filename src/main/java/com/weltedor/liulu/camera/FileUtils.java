// The app's own missing FileUtils: file checks and the copy of the bundled demo media.
package com.weltedor.liulu.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class FileUtils {
    /**
     * Lower case, because hasExtension lowercases the path's extension before it compares.
     */
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "gif", "webp"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "mkv", "avi", "mov", "3gp", "wmv", "flv", "ts", "webm", "m4v"};

    private FileUtils() {
    }

    public static boolean isImageFile(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    public static boolean isVideoFile(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    /**
     * The last part of the path, e.g. "a.png" for "/x/y/a.png".
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean isExistingDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static boolean createDir(String path) {
        // mkdirs returns false when the folder already exists as well as when creation fails, so
        // false does not always mean an error.
        return new File(path).mkdirs();
    }

    /**
     * Makes the folders a file at path needs. A path ending in "/" names a folder, which is made
     * itself.
     */
    public static boolean createParentDirs(String path) {
        // Example: "/a/b/c.jpg" gives /a/b, and "/a/b/" gives /a/b itself. A bare name such as
        // "c.jpg" has no parent, so dir is null and true is returned.
        File dir = path.endsWith(File.separator) ? new File(path) : new File(path).getParentFile();
        // isDirectory is checked before mkdirs, because mkdirs returns false for a folder that
        // already exists.
        return dir == null || dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Copies the asset folder assetDir, with everything under it, to destDir on external storage
     * (destDir is taken from the storage root, e.g. "/3DMedia/DemoRes"). Returns false when
     * something could not be read or written.
     */
    public static boolean copyAssetDir(Context context, String assetDir, String destDir) {
        // Plain concatenation with no separator added, so destDir must begin with "/": a root "/r"
        // plus "x" would give "/rx".
        File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + destDir);
        try {
            copyAssets(context, assetDir, target);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copyAssets(Context context, String assetPath, File target) throws IOException {
        // list gives the entry names of an asset folder, and an empty array for a file, so both
        // files and empty folders reach copyAssetFile.
        String[] children = context.getAssets().list(assetPath);
        if (children == null || children.length == 0) {
            // An asset with no children is a file (an empty folder copies as nothing).
            copyAssetFile(context, assetPath, target);
            return;
        }
        // Fails only when target cannot be made a folder, for example when a file already sits at
        // that path.
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
        for (String child : children) {
            // Asset paths always use "/", whatever File.separator is.
            copyAssets(context, assetPath + "/" + child, new File(target, child));
        }
    }

    private static void copyAssetFile(Context context, String assetPath, File target) throws IOException {
        InputStream in;
        try {
            in = context.getAssets().open(assetPath);
        } catch (IOException e) {
            // Not a file either: an empty or missing folder.
            return;
        }
        File parent = target.getParentFile();
        // in is closed here by hand, because the finally below only covers the copy loop.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            in.close();
            throw new IOException("cannot create " + parent);
        }
        // Overwrites any file already at target.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the asset; before that it may fill only part of the
            // buffer, so only read bytes are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Runs after the copy ends or after a failed read or write.
            in.close();
            out.close();
        }
    }

    private static boolean hasExtension(String path, String[] extensions) {
        // Uses the last dot, so "a.tar.gz" gives "gz"; a path with no dot is neither an image nor
        // a video.
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT makes the lowercasing the same in every locale, so "JPG" always becomes
        // "jpg".
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
