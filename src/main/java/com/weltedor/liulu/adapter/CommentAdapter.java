/*
 * Binds product review rows with the reviewer's photo, name, times, purchased spec, text and the
 * review's images. A single image goes into iv_image on its own, while two or more images, or an
 * empty list, go to a three-column grid backed by a fresh CommentImageAdapter. Tapping an image
 * starts PhotoBrowserActivity with every image URL of that review and the URL that was tapped.
 */
package com.weltedor.liulu.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.GoodCommentsBean;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.view.photocheck.PhotoBrowserActivity;

public class CommentAdapter extends a_2<GoodCommentsBean.DataBean, b_2> {

    public CommentAdapter() {
        super(R.layout.item_comment_list);
    }

    @Override
    protected void a(b_2 helper, final GoodCommentsBean.DataBean item) {

        ImageView iv_user_head = helper.d(R.id.iv_user_head);
        ImageLoader.getInstance().display(y, item.getUserPhoto(), iv_user_head);

        // Concatenating with an empty string turns a null field into the text "null" rather than
        // throwing.
        helper.a(R.id.tv_user_name, item.getUserName() + "");
        helper.a(R.id.tv_time, item.getCommentTime() + "");
        helper.a(R.id.tv_goods_info, item.getGoodsSpec() + "");
        helper.a(R.id.tv_buy_time, item.getBuyTime() + "");
        helper.a(R.id.tv_content, item.getCommentContent() + "");

        final ImageView iv_image = helper.d(R.id.iv_image);
        RecyclerView rv_image = helper.d(R.id.rv_image);
        if (item.getImgs() != null) {
            if (item.getImgs().size() == 1) {
                rv_image.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayRounded(MyApplication.appContext, item.getImgs().get(0).getImg(), 7, iv_image);

                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // A one-element array is sent so the browser receives the same pair of
                        // extras as in the grid case.
                        String[] images = new String[1];
                        images[0] = item.getImgs().get(0).getImg();
                        intent.putExtra("imageUrls", images);
                        intent.putExtra("curImageUrl", item.getImgs().get(0).getImg());
                        intent.setClass(y, PhotoBrowserActivity.class);
                        y.startActivity(intent);
                    }
                });
            } else {
                rv_image.setVisibility(View.VISIBLE);
                iv_image.setVisibility(View.GONE);
                // A new adapter and layout manager are built on every bind, so the grid always
                // reflects this row's images and not those of a recycled row.
                final a_2 imageAdapter = new CommentImageAdapter();
                rv_image.setLayoutManager(new GridLayoutManager(y, 3));
                rv_image.setAdapter(imageAdapter);
                imageAdapter.a(item.getImgs());

                // URLs are copied into an array once per bind, and the click handler indexes it by
                // the tapped cell; for example, tapping position 2 of five images sends
                // imageUrls[2] as the current URL.
                final String[] imageUrls = new String[item.getImgs().size()];
                for (int i = 0; i < item.getImgs().size(); i++) {
                    imageUrls[i] = item.getImgs().get(i).getImg();
                }
                imageAdapter.a(new a_2.g_2() {
                    @Override
                    public void a(a_2 adapter, View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", imageUrls[position]);
                        intent.setClass(y, PhotoBrowserActivity.class);
                        y.startActivity(intent);
                    }
                });
            }
        }
    }
}
