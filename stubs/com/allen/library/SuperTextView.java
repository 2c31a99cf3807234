// Stand-in for SuperTextView 2.x (allen) com.allen.library.SuperTextView.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SuperTextView extends RelativeLayout {

    public SuperTextView(Context context, AttributeSet attrs) {
        // Ignores the library's attributes and shows no text.
        super(context, attrs);
    }
}
