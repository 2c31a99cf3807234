// Stand-in for PictureSelector 2.x config.PictureMimeType (com.luck.picture.lib.config.PictureMimeType).
package com.luck.picture.lib.q;

public final class a_2 {
    /** PictureConfig.TYPE_IMAGE */
    public static final int TYPE_IMAGE = 1;

    /** ofImage() */
    public static int c() {
        return TYPE_IMAGE;
    }
}
