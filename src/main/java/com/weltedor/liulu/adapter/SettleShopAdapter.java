/*
 * Binds one settlement row per shop: shop name, a nested RecyclerView of goods through
 * OrderGoodsAdapter3, a remark field, balance and points deduction boxes, and a post-fee label
 * that a popup switches between express and in-store. Deduction and delivery changes are written
 * into the bound ShopGoodsBean and reported through OnShopChangeListener with the row's layout
 * position. Remark fields are kept by position for getRemarkViews, and measured row heights are
 * summed for SettleActivity.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.SettleActivity;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.SettleCartBean;
import com.weltedor.liulu.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class SettleShopAdapter extends a_2<SettleCartBean.ShopGoodsBean, b_2> {
    private List<EditText> remarkViews = new ArrayList<>();
    int totalHeight = 0;
    int measuredCount = 0;
    private final Activity activity;
    private OnShopChangeListener listener;

    public SettleShopAdapter(Activity activity, OnShopChangeListener listener) {
        super(R.layout.item_rv);
        this.activity = activity;
        this.listener = listener;
    }


    // The points deduction is capped at the goods total, plus the post fee when shipping by express
    private double calcRealFee(b_2 helper, SettleCartBean.ShopGoodsBean bean) {
        // Same rule as in SettleCartAdapter's calcRealFee but with plain double addition of the
        // post fee; deduction 50, goods 30, post 10 gives 40 for express and 30 otherwise.
        double scoreDeductFee = bean.getScoreDeductFee();
        double sumGoodsFee = bean.getSumGoodsFee();
        if (!(sumGoodsFee > scoreDeductFee)) {
            TextView tv_postFee = (TextView) helper.d(R.id.tv_postFee);
            // Express counts only when this row's label already contains 快递.
            if (!TextUtils.isEmpty(tv_postFee.getText().toString()) && tv_postFee.getText().toString().contains("快递")) {
                double postFee = bean.getPostFee();
                sumGoodsFee += postFee;
                if (!(sumGoodsFee > scoreDeductFee)) {
                    scoreDeductFee = sumGoodsFee;
                }
            } else {
                scoreDeductFee = sumGoodsFee;
            }
        }
        bean.setScoreRealFee(scoreDeductFee);
        helper.a(R.id.tv_integral_price, "¥" + scoreDeductFee);
        return scoreDeductFee;
    }

    @Override
    protected void a(b_2 helper, SettleCartBean.ShopGoodsBean bean) {
        helper.setIsRecyclable(false);
        LinearLayout ll = helper.d(R.id.ll);
        // A bind of the first row starts a new measuring pass.
        if (helper.getLayoutPosition() == 0) {
            totalHeight = 0;
            measuredCount = 0;

        }
        // Heights are summed in posted runnables, since ll has not been measured at bind time;
        // when the count reaches d().size() and the activity is a SettleActivity, the total is
        // passed to setGoodsListHeight.
        ll.post(new Runnable() {
            @Override
            public void run() {
                totalHeight += ll.getMeasuredHeight();
                measuredCount++;
                com.blankj.utilcode.util.c_2.a("count:" + measuredCount);
                if (measuredCount == d().size() && activity != null && activity instanceof SettleActivity) {
                    ((SettleActivity) activity).setGoodsListHeight(totalHeight);
                }
            }
        });

        helper.a(R.id.tv_shop_name, "" + bean.getShopName());
        // Each shop row builds its own layout manager and OrderGoodsAdapter3 and passes the shop's
        // goods to goodsAdapter.a.
        RecyclerView rv_good = (RecyclerView) helper.d(R.id.rv_good);
        rv_good.setLayoutManager(new LinearLayoutManager(y));
        OrderGoodsAdapter3 goodsAdapter = new OrderGoodsAdapter3();
        rv_good.setAdapter(goodsAdapter);
        goodsAdapter.a(bean.getGoods());
        TextView tv_postFee = (TextView) helper.d(R.id.tv_postFee);
        EditText remarkView = (EditText) helper.d(R.id.et_remark);
        // Each bind stores its view at the row's position, and getRemarkViews exposes this list.
        int remarkPos = helper.getLayoutPosition();
        // Pads with nulls up to the position, then trims to d().size(); binding position 2 first
        // on an empty list gives null, null, then the field, and later binds fill the null slots.
        while (remarkViews.size() <= remarkPos) {
            remarkViews.add(null);
        }
        remarkViews.set(remarkPos, remarkView);
        while (remarkViews.size() > d().size()) {
            remarkViews.remove(remarkViews.size() - 1);
        }
        // Consuming the touch skips the field's own handling; focus is requested by hand and the
        // activity is passed to b_2.b.
        remarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                com.blankj.utilcode.util.c_2.a("点击留言");
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                com.blankj.utilcode.util.b_2.b(activity);
                return true;
            }
        });
        // Non-empty label changes recompute the points deduction, set isPost from 快递 in the text,
        // and report the bean with the row's current layout position.
        tv_postFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    bean.setScoreRealFee(calcRealFee(helper, bean));
                    bean.setPost(s.toString().contains("快递"));
                    if (listener != null) {
                        listener.onBeanChanged(helper.getLayoutPosition(), bean);
                    }
                }
            }
        });

        final CheckBox cb_balance = (CheckBox) helper.d(R.id.cb_balance);
        final CheckBox cb_integral = (CheckBox) helper.d(R.id.cb_integral);
        helper.a(R.id.tv_balance_price, "¥" + bean.getYueDeductFee());
        // Computed before the label is reset below, so it reads the label's current text; the
        // reset then fires the watcher and recomputes.
        bean.setScoreRealFee(calcRealFee(helper, bean));
        cb_balance.setChecked(bean.isYueFeeSelect());
        cb_integral.setChecked(bean.isScoreFeeSelect());
        cb_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking one box sets it from the opposite of its bean flag and clears the other
                // box and flag, so a click leaves at most one deduction chosen.
                cb_balance.setChecked(!bean.isYueFeeSelect());
                cb_integral.setChecked(false);
                bean.setYueFeeSelect(cb_balance.isChecked());
                bean.setScoreFeeSelect(false);
                if (listener != null) {
                    listener.onBeanChanged(helper.getLayoutPosition(), bean);
                }
            }
        });
        cb_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_integral.setChecked(!bean.isScoreFeeSelect());
                cb_balance.setChecked(false);
                bean.setScoreFeeSelect(cb_integral.isChecked());
                bean.setYueFeeSelect(false);
                if (listener != null) {
                    listener.onBeanChanged(helper.getLayoutPosition(), bean);
                }
            }
        });
        // Every bind resets the label to express whatever isPost held before, so through the
        // watcher each bind sets isPost to true and notifies the listener.
        helper.a(R.id.tv_postFee, "快递：" + bean.getPostFee());
        tv_postFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup choices write 快递： plus the fee or 到店 into the label, which the watcher
                // turns into a new deduction and isPost value; the helper is released on dismiss.
                View dialog = View.inflate(activity, R.layout.dialog_settle_way, null);
                PopupHelper helper = PopupHelper.create(MyApplication.appContext, dialog);
                helper.show(v);
                helper.setStyle(PopupHelper.PopupStyle.DEFAULT);
                View tv_express = dialog.findViewById(R.id.tv_express);
                tv_express.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_postFee.setText("快递：" + bean.getPostFee());
                        helper.dismiss();
                    }
                });
                View tv_shop = dialog.findViewById(R.id.tv_shop);
                tv_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_postFee.setText("到店");
                        helper.dismiss();
                    }
                });
                helper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (helper != null) {
                            helper.release();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<EditText> getRemarkViews() {
        return remarkViews;
    }

    /**
     * Called with the row's layout position at change time and the bound bean itself.
     */
    public interface OnShopChangeListener {
        void onBeanChanged(int postion, SettleCartBean.ShopGoodsBean bean);
    }
}
