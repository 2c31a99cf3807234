// Stand-in for PictureSelector 2.x entity.LocalMedia (com.luck.picture.lib.entity.LocalMedia): one picked file.
package com.luck.picture.lib.s;

public class b_2 {
    private final String path;

    public b_2(String path) {
        this.path = path;
    }

    /** getPath(): the picked file on local storage. */
    public String f() {
        return path;
    }
}
