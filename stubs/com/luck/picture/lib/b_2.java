// Stand-in for PictureSelector 2.x PictureSelectionModel (com.luck.picture.lib.PictureSelectionModel): the options chain, ending in the system picker.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import java.util.List;

public class b_2 {
    private final c_2 selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private boolean isCamera = true;

    b_2(c_2 selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** maxSelectNum(n) */
    public b_2 c(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** selectionMode(mode): 1 single, 2 multiple. */
    public b_2 d(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** isCamera(show): the camera is offered beside the picker. */
    public b_2 b(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** imageSpanCount(n): the system picker lays out its own grid. */
    public b_2 b(int imageSpanCount) {
        return this;
    }

    /** selectionMedia(list): the system picker cannot show a preselection. */
    public b_2 a(List<com.luck.picture.lib.s.b_2> selected) {
        return this;
    }

    /** withAspectRatio(x, y): crop ratio; the system picker does not crop. */
    public b_2 a(int x, int y) {
        return this;
    }

    // Preview, crop, compress and similar switches of the library's own picker screen; the system picker has none of them.
    public b_2 a(boolean on) {
        return this;
    }

    public b_2 c(boolean on) {
        return this;
    }

    public b_2 d(boolean on) {
        return this;
    }

    public b_2 e(boolean on) {
        return this;
    }

    public b_2 f(boolean on) {
        return this;
    }

    public b_2 g(boolean on) {
        return this;
    }

    public b_2 h(boolean on) {
        return this;
    }

    public b_2 i(boolean on) {
        return this;
    }

    public b_2 j(boolean on) {
        return this;
    }

    /** forResult(requestCode) */
    public void a(int requestCode) {
        boolean multiple = selectionMode == 2 && maxSelectNum > 1;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type other than image opens the picker for every kind of file. The library's own
        // picker would list only its image, video or audio media.
        pick.setType(mimeType == com.luck.picture.lib.q.a_2.c() ? "image/*" : "*/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent start = pick;
        // The camera shows up as a separate app in a chooser, where the library puts a camera tile
        // inside its own grid.
        if (isCamera) {
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        c_2.context = selector.activity.getApplicationContext();
        // The system picker does not cap the selection, so this limit only takes effect when the
        // result is read back.
        c_2.maxSelectNum = multiple ? maxSelectNum : 1;
        selector.activity.startActivityForResult(start, requestCode);
    }
}
