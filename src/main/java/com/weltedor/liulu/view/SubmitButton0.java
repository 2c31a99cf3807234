/*
 * The same linked-field behaviour as SubmitButton, with square backgrounds and no way to turn it
 * off. Watchers on each linked TextView keep a count of fields that went from empty to filled. The
 * button turns red when the count reaches the number of fields and gray when a filled field is
 * cleared.
 */
package com.weltedor.liulu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltedor.liulu.R;

public class SubmitButton0 extends AppCompatButton {

    private int filledCount = 0;

    public SubmitButton0(Context context) {
        this(context,null);
    }

    public SubmitButton0(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitButton0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.shape_bg_ccc_fang);
    }

    public void setRelaViews(final TextView... views) {
        // The count starts at 0, so fields with text at link time count only after being emptied
        // and refilled.
        filledCount = 0;
        // 对每一个关联的TextView监听内容改变
        for (TextView view:views) {
            view.addTextChangedListener(new TextWatcher() {
                boolean first = true;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records whether the field was empty before the edit; afterTextChanged reads
                    // it to detect a change between empty and non-empty.
                    first = TextUtils.isEmpty(s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(!TextUtils.isEmpty(s.toString())) {
                        if (first) {
                            // For 2 linked fields, filling the first gives a count of 1 and stays
                            // gray; filling the second gives 2 and switches to red.
                            filledCount++;
                            if (filledCount == views.length)
                                setBackgroundResource(R.drawable.shape_bg_red_fang);
                        }
                    } else if (!first) {
                        filledCount--;
                        setBackgroundResource(R.drawable.shape_bg_ccc_fang);
                    }
                }
            });
        }
    }
}
