/*
 * Fills one evaluation row per EvaluateBean with the goods image, a rating bar, a comment field
 * and a nested three-column grid of the item's local media shown through UploadImageAdapter.
 * Rating changes, upload taps and typed text are reported to EvaluateListener together with the
 * row's adapter position. The adapter keeps none of these edits, so they reach the owner only
 * through the listener calls.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.EvaluateBean;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.PictureSelectorHelper;
import com.weltedor.liulu.utils.RatingBar;

import java.util.List;

public class EvaluateAdapter extends a_2<EvaluateBean, b_2> {

    private final Activity activity;
    private final EvaluateListener listener;

    public EvaluateAdapter(Activity activity, List<EvaluateBean> data, EvaluateListener listener) {
        super(R.layout.item_rv_order_evaluate, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void a(final b_2 helper, final EvaluateBean item) {

        ImageView imgGoods = helper.d(R.id.iv_goods_image);
        RatingBar ratingBar = helper.d(R.id.rb_goods);
        EditText etContnet = helper.d(R.id.et_content);
        RecyclerView rvUpload = helper.d(R.id.rv_upload_image);

        ImageLoader.getInstance().displayRounded(activity,item.getImageUrl(), com.blankj.utilcode.util.e_2.a(5.0f), imgGoods);

        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The position is read when the callback fires, not captured at bind time, so it
                // stays correct after rows shift.
                listener.onRatingChanged(helper.getAdapterPosition(), RatingCount);
            }
        });

        View ivUpload = helper.d(R.id.iv_upload);

        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap opens the selector with this item's own media list and then tells the
                // listener which row asked.
                PictureSelectorHelper.openPictureSelector(activity,item.getLocalMediaList(),6,false,0,0,188);
                listener.onUploadClick(helper.getAdapterPosition());
            }
        });

        etContnet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Sends the whole current text after every change, not just the changed part.
                listener.onContentChanged(helper.getAdapterPosition(),content);
            }
        });

        a_2<com.luck.picture.lib.s.b_2, b_2> adapter =
                new UploadImageAdapter(activity, item.getLocalMediaList());
        // Three columns, so the item's media list fills the grid three per line.
        rvUpload.setLayoutManager(new GridLayoutManager(activity, 3));
        rvUpload.setAdapter(adapter);
        adapter.a(new a_2.g_2() {
            @Override
            public void a(a_2 a, View view, int position) {
            }
        });
    }


    /**
     * Callbacks are keyed by row position; the float rating from the bar is widened to double in
     * onRatingChanged.
     */
    public interface EvaluateListener {

        void onUploadClick(int postion);
        void onRatingChanged(int position, double Rating);

        void onContentChanged(int position, String content);
    }
}
