/*
 * Collects a rating for an order: one star score for the shop, and a score, text and picked images
 * for each item in the order. initView builds one EvaluateBean and one image list per item of the
 * order passed in the "bean" extra. The adapter's callbacks write edits back into those beans, and
 * onActivityResult swaps in the images picked for the item stored in selectedPosition. Submitting
 * packs everything into one request. On a zero result code it opens the success screen for the
 * order and closes this one.
 */
package com.weltedor.liulu.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.c_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.EvaluateAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.EvaluateBean;
import com.weltedor.liulu.bean.GoodsComment;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PictureSelectorHelper;
import com.weltedor.liulu.utils.RatingBar;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.IntentHelper.Extra;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */
public class OrderEvaluateActivity extends BaseActivity {

    /**
     * The order being rated. When it is absent, initView builds no rows and submitting does
     * nothing.
     */
    @Extra("bean")
    private OrderBean.DataBean orderBean;

    RatingBar rbShop;
    RecyclerView rvOrderEvaluate;

    private EvaluateAdapter adapter;
    /**
     * Index of the item whose upload button opened the picture selector. It is -1 until the first
     * upload click, and onActivityResult reads it to know which item the returned images belong
     * to.
     */
    private int selectedPosition = -1;

    /**
     * Aligned with evaluateBeans by index: entry i is the same list object as item i's local media
     * list, or the replacement that onActivityResult sets on both at once.
     */
    private List<List<com.luck.picture.lib.s.b_2>> imageLists = new ArrayList<>();
    private List<EvaluateBean> evaluateBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    /**
     * Click target for the back arrow and the submit button, distinguished by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitEvaluate();
                break;
        }
    }

    private void submitEvaluate() {

        if (orderBean == null) return;
        b_2 params = new b_2();
        params.a("orderId", orderBean.getOrderId());
        // The shop rating is read from the bar at submit time and truncated, so 4.5 stars is sent
        // as 4.
        params.a("shopScore", (int) rbShop.getStart());

        // The images of all items go into one flat file list in item order, and entries with an
        // empty path are skipped.
        List<File> pictures = new ArrayList<>();
        for (int i = 0; i < imageLists.size(); i++) {
            for (int j = 0; j < imageLists.get(i).size(); j++) {
                String path = imageLists.get(i).get(j).f();
                if (!TextUtils.isEmpty(path)) {
                    pictures.add(new File(path));
                }
            }
        }
        params.a("commImgs", pictures);

        List<GoodsComment> goodsComments = new ArrayList<>();
        for (int i = 0; i < evaluateBeans.size(); i++) {
            EvaluateBean bean = evaluateBeans.get(i);
            GoodsComment comment = new GoodsComment();
            comment.setComment(bean.getContent());
            // Ratings are doubles truncated to whole numbers and sent as text, so 3.5 becomes "3".
            comment.setGoodsScore(((int) bean.getRating()) + "");
            // imgNum counts the same non-empty paths, so the counts taken in item order add up to
            // the size of commImgs. For example, item A with two valid paths and item B with one
            // valid and one empty path give three files, with imgNum values "2" and "1".
            int imgNum = 0;
            for (com.luck.picture.lib.s.b_2 media : bean.getLocalMediaList()) {
                if (!TextUtils.isEmpty(media.f())) {
                    imgNum++;
                }
            }
            comment.setImgNum(imgNum + "");
            comment.setOrderGoodsId(bean.getGoodsId() + "");
            goodsComments.add(comment);
        }
        // The whole item list is sent as one toJson text value, not as separate parameters.
        params.a("goodsComments", SharedInstanceHolder.getInstance().toJson(goodsComments));

        NetHelper.postWithDialog(ApiUrls.orderApi.evaluateUrl(), OrderEvaluateActivity.this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String json, int code) {
                // Only code 0 moves on. Any other code leaves this screen open with the user's
                // input as it was.
                if (code == 0) {
                    AppHelper.startActivityWithId(OrderEvaluateActivity.this, EvaluateSuccessActivity.class, orderBean.getOrderId());
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        if (orderBean == null) return;
        // One empty image list per item is shared by imageLists and that item's bean, which keeps
        // the two collections aligned by index.
        for (OrderBean.DataBean.GoodslistBean bean : orderBean.getGoodslist()) {
            ArrayList<com.luck.picture.lib.s.b_2> images = new ArrayList<>();
            imageLists.add(images);

            EvaluateBean evaluateBean = new EvaluateBean();
            evaluateBean.setContent("");
            evaluateBean.setGoodsId(bean.getOrderGoodsId() + "");
            evaluateBean.setImageUrl(bean.getGoodsImg());
            evaluateBean.setRating(0);
            evaluateBean.setLocalMediaList(images);
            evaluateBeans.add(evaluateBean);
        }

        // The adapter is given evaluateBeans itself, and each callback updates the bean at the
        // reported position in place.
        adapter = new EvaluateAdapter(this, evaluateBeans, new EvaluateAdapter.EvaluateListener() {
            @Override
            public void onUploadClick(int position) {
                selectedPosition = position;
                List<com.luck.picture.lib.s.b_2> selectList = evaluateBeans.get(position).getLocalMediaList();
                // Opens the selector with this item's current images and request code 188, which
                // onActivityResult matches.
                PictureSelectorHelper.openPictureSelector(OrderEvaluateActivity.this, selectList, 6, false, 0, 0, 188);
            }

            @Override
            public void onRatingChanged(int position, double rating) {
                evaluateBeans.get(position).setRating(rating);
                c_2.b("评分更新后=" + evaluateBeans.toString());
            }

            @Override
            public void onContentChanged(int position, String content) {
                evaluateBeans.get(position).setContent(content);
                c_2.b("评价更新后=" + evaluateBeans.toString());
            }
        });
        rvOrderEvaluate.setLayoutManager(new LinearLayoutManager(this));
        rvOrderEvaluate.setAdapter(adapter);
        rvOrderEvaluate.setNestedScrollingEnabled(false);
        // The shop score is read from rbShop when submitting, so this callback stores nothing.
        rbShop.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float star) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result is not RESULT_OK, the item's images stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    List<com.luck.picture.lib.s.b_2> selectList = com.luck.picture.lib.c_2.a(data);
                    // The shared list and the bean are both replaced with the new selection, so
                    // the flat upload list and the per-item counts agree at submit time.
                    imageLists.set(selectedPosition, selectList);
                    evaluateBeans.get(selectedPosition).setLocalMediaList(selectList);
                    adapter.a(evaluateBeans);
                }
                break;
            }
        }
    }
}
