/*
 * Builds one settlement view per shop for a BaseAdapter list: shop name, a nested RecyclerView of
 * goods through OrderGoodsAdapter3, a remark field, balance and points deduction boxes, and a
 * post-fee label that a popup switches between express and in-store. Deduction and delivery
 * changes are written into the shop's ShopGoodsBean and reported through OnCartChangeListener with
 * its position. setGoods must run before views are built, since it allocates the remarks array
 * that edits write into. Each view's measured height is summed and, once every shop has reported,
 * sent to SettleActivity.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.SettleActivity;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.SettleCartBean;
import com.weltedor.liulu.utils.PopupHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SettleCartAdapter extends BaseAdapter {
    private List<EditText> remarkViews = new ArrayList<>();
    /**
     * totalHeight and measuredCount form one measuring pass: position 0 resets both, and each
     * posted row measurement adds to them.
     */
    int totalHeight = 0;
    int measuredCount = 0;
    private final Activity activity;
    private OnCartChangeListener listener;
    List<SettleCartBean.ShopGoodsBean> goodsList = new ArrayList<>();
    /**
     * One remark per shop, indexed like goodsList; an entry stays null until that shop's remark is
     * edited.
     */
    String[] remarks;

    public SettleCartAdapter(Activity activity, OnCartChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // The points deduction is capped at the goods total, plus the post fee when shipping by express
    private double calcRealFee( View view, SettleCartBean.ShopGoodsBean bean) {
        // Example: deduction 50, goods 30, post 10 gives 40 with express and 30 without; a
        // deduction of 35 stays 35 with express, since 40 exceeds it; goods of 60 keep 50.
        double scoreDeductFee = bean.getScoreDeductFee();
        double sumGoodsFee = bean.getSumGoodsFee();
        if (!(sumGoodsFee > scoreDeductFee)) {
            TextView tv_postFee = (TextView) view.findViewById(R.id.tv_postFee);
            // Express is read only from this view's label containing 快递; an empty label counts as
            // in-store.
            if (!TextUtils.isEmpty(tv_postFee.getText().toString()) && tv_postFee.getText().toString().contains("快递")) {
                double postFee = bean.getPostFee();
                BigDecimal bigDecimal = new BigDecimal(sumGoodsFee);
                BigDecimal bigDecimal1 = new BigDecimal(postFee);
                sumGoodsFee = bigDecimal.add(bigDecimal1).doubleValue();
                if (!(sumGoodsFee > scoreDeductFee)) {
                    scoreDeductFee = sumGoodsFee;
                }
            } else {
                scoreDeductFee = sumGoodsFee;
            }
        }
        // Shown as ¥ plus the double, e.g. ¥40.0.
        bean.setScoreRealFee(scoreDeductFee);
        setTextOfView( view, R.id.tv_integral_price, "¥" + scoreDeductFee);
        return scoreDeductFee;
    }

    /**
     * Ids that are missing or that are not TextViews are skipped.
     */
    private void setTextOfView(View view, @IdRes int id, String text) {
        View textView = view.findViewById(id);
        if (textView != null && textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
    }


    /**
     * A fresh remarks array of the new size replaces the old one, dropping earlier remarks.
     */
    public void setGoods(List<SettleCartBean.ShopGoodsBean> goodsList) {
        this.goodsList = goodsList;
        remarks = new String[goodsList.size()];
        notifyDataSetChanged();
    }

    /**
     * Returns the array itself, not a copy.
     */
    public String[] getRemarks() {
        return remarks;
    }


    @Override
    public int getCount() {
        // A null list reports zero shops.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.blankj.utilcode.util.c_2.a("posotion:" + position);
        // convertView is not reused: every call inflates a new view and attaches new listeners to
        // it.
        View inflate = View.inflate(activity, R.layout.item_rv, null);
        final LinearLayout ll = inflate.findViewById(R.id.ll);
        SettleCartBean.ShopGoodsBean shopGoodsBean = goodsList.get(position);
        if (position == 0) {
            totalHeight = 0;
            measuredCount = 0;
        }

        // Posted because the just-inflated ll has no measured height yet; with three shops of 200,
        // 180 and 220, the third run reports 600, provided the count then equals goodsList.size()
        // and the activity is a SettleActivity.
        ll.post(new Runnable() {
            @Override
            public void run() {
                totalHeight += ll.getMeasuredHeight();
                measuredCount++;
                if (measuredCount == goodsList.size() && activity != null && activity instanceof SettleActivity) {
                    ((SettleActivity) activity).setGoodsListHeight(totalHeight);
                }
            }
        });

        setTextOfView(inflate, R.id.tv_shop_name, "" + shopGoodsBean.getShopName());
        RecyclerView rv_good = (RecyclerView) inflate.findViewById(R.id.rv_good);
        // Each shop gets its own layout manager and its own OrderGoodsAdapter3 holding its goods.
        rv_good.setLayoutManager(new LinearLayoutManager(MyApplication.appContext));
        OrderGoodsAdapter3 goodsAdapter = new OrderGoodsAdapter3();
        rv_good.setAdapter(goodsAdapter);
        goodsAdapter.a(shopGoodsBean.getGoods());
        TextView tv_postFee = (TextView) inflate.findViewById(R.id.tv_postFee);
        EditText remarkView = (EditText) inflate.findViewById(R.id.et_remark);
        remarkViews.add(remarkView);
        // Each edit stores the whole remark text at this shop's index in remarks.
        remarkView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                remarks[position] = s.toString();
            }
        });
        // Returning true consumes the touch, so focus is requested by hand and the activity is
        // passed to b_2.b.
        remarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                com.blankj.utilcode.util.b_2.b(activity);
                return true;
            }
        });
        // Any non-empty label change, whether from the popup or from the bind step below,
        // recomputes the deduction, sets isPost from 快递 in the text and reports the bean.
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
                    shopGoodsBean.setScoreRealFee(calcRealFee(inflate, shopGoodsBean));
                    shopGoodsBean.setPost(s.toString().contains("快递"));
                    goodsList.set(position, shopGoodsBean);
                    if (listener != null) {
                        listener.onBeanChanged(position, shopGoodsBean);
                    }
                }
            }
        });

        final CheckBox cb_balance = (CheckBox) inflate.findViewById(R.id.cb_balance);
        final CheckBox cb_integral = (CheckBox) inflate.findViewById(R.id.cb_integral);
        setTextOfView(inflate, R.id.tv_balance_price, "¥" + shopGoodsBean.getYueDeductFee());
        // Runs before the label is filled below, so it sees the layout's label text; filling the
        // label then fires the watcher, which recomputes and notifies the listener.
        shopGoodsBean.setScoreRealFee(calcRealFee( inflate, shopGoodsBean));
        // Both boxes start from the bean's selection flags on every bind.
        cb_balance.setChecked(shopGoodsBean.isYueFeeSelect());
        cb_integral.setChecked(shopGoodsBean.isScoreFeeSelect());
        cb_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box follows the opposite of the bean flag, not its own toggle, and the
                // points box and flag are cleared, so a click leaves at most one deduction chosen.
                cb_balance.setChecked(!shopGoodsBean.isYueFeeSelect());
                cb_integral.setChecked(false);
                shopGoodsBean.setYueFeeSelect(cb_balance.isChecked());
                shopGoodsBean.setScoreFeeSelect(false);
                goodsList.set(position, shopGoodsBean);
                if (listener != null) {
                    listener.onBeanChanged(position, shopGoodsBean);
                }
            }
        });
        cb_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the balance box with the roles swapped.
                cb_integral.setChecked(!shopGoodsBean.isScoreFeeSelect());
                cb_balance.setChecked(false);
                shopGoodsBean.setScoreFeeSelect(cb_integral.isChecked());
                shopGoodsBean.setYueFeeSelect(false);
                goodsList.set(position, shopGoodsBean);
                if (listener != null) {
                    listener.onBeanChanged(position, shopGoodsBean);
                }
            }
        });

        // Starts as 快递： plus the post fee when isPost is set, e.g. 快递：10.0, else 到店.
        setTextOfView(inflate, R.id.tv_postFee, shopGoodsBean.isPost() ? ("快递：" + shopGoodsBean.getPostFee()) : "到店");
        tv_postFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing express writes 快递： plus the fee and choosing in-store writes 到店, each
                // firing the label watcher; the PopupHelper is released on dismiss.
                View dialog = View.inflate(activity, R.layout.dialog_settle_way, null);
                PopupHelper helper = PopupHelper.create(MyApplication.appContext, dialog);
                helper.show(v);
                helper.setStyle(PopupHelper.PopupStyle.DEFAULT);
                View tv_express = dialog.findViewById(R.id.tv_express);
                tv_express.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_postFee.setText("快递：" + shopGoodsBean.getPostFee());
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
        return inflate;
    }

    /**
     * Gets the shop index and the same bean object after each deduction or delivery change.
     */
    public interface OnCartChangeListener {
        void onBeanChanged(int position, SettleCartBean.ShopGoodsBean bean);
    }
}
