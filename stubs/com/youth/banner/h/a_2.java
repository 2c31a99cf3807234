// Stand-in for Banner 1.4.x com.youth.banner.loader.ImageLoader (minified h.a_2).
package com.youth.banner.h;

import android.content.Context;
import android.widget.ImageView;

public abstract class a_2 {

    /** displayImage */
    public abstract void a(Context context, Object path, ImageView imageView);
}
