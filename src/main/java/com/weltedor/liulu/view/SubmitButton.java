/*
 * A submit button that turns from the gray to the red rounded background once every linked text
 * field is non-empty. Each linked field gets a watcher that notes whether its text was empty
 * before an edit and adjusts a shared count of filled fields afterwards. The relative flag
 * switches the colour changes off, and updateBackground reapplies the colour from the count.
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

public class SubmitButton extends AppCompatButton {

    private TextView[] relaViews;
    /**
     * Number of linked fields that have gone from empty to filled. It resets to 0 when linking, so
     * fields already holding text at that moment are not counted.
     */
    private int filledCount = 0;
    private boolean relative = true;

    public SubmitButton(Context context) {
        this(context,null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.bg_gray_round);
    }

    /**
     * 关联时，根据已填写的关联控件数量更新背景色
     */
    public void updateBackground() {
        // With 3 linked fields, a count of 3 gives red and a count of 2 gives gray. Nothing
        // happens when not relative or not yet linked.
        if (relative && relaViews != null)
            setBackgroundResource(filledCount == relaViews.length ?
                    R.drawable.bg_hongdi_round :
                    R.drawable.bg_gray_round);
    }

    public void setRelaViews(final TextView... views) {
        if (views == null) return;
        relaViews = views;
        filledCount = 0;
        // 对每一个关联的TextView监听内容改变
        for (TextView view:views) {
            view.addTextChangedListener(new TextWatcher() {
                // True when the field was empty just before the current edit; it starts true.
                boolean first = true;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // While relative is false this is not updated, so first keeps its last value.
                    if (relative)
                        first = TextUtils.isEmpty(s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(!TextUtils.isEmpty(s.toString())) {
                        // Empty to non-empty: count up, and go red only when this fill makes all
                        // fields full.
                        if (first) {
                            filledCount++;
                            if (filledCount == views.length && relative)
                                setBackgroundResource(R.drawable.bg_hongdi_round);
                        }
                    } else if (!first) {
                        filledCount--;
                        if (relative)
                            setBackgroundResource(R.drawable.bg_gray_round);
                    }
                }
            });
        }
    }

    public void setRelative(boolean relative) {
        this.relative = relative;
    }
}
