/*
 * Builds a full-screen popup where the user picks a product's specification values and quantity
 * before adding it to the cart. The constructor inflates the layout, preselects values whose ids
 * appear in the passed list, and shows the base price plus the add-on fees of every selected
 * value. The adapter's click callback keeps one selected value per spec group and reprices. The
 * plus and minus buttons bound the count by a per-person limit and by stock. The commit button
 * gathers the selected values, refuses an incomplete selection and hands the result to both
 * CartActionListener callbacks.
 */
package com.weltedor.liulu.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.ShopsCartPwAdapter;
import com.weltedor.liulu.bean.GoodsDetailBean;
import com.weltedor.liulu.c.ItemViewCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCartPopup extends PopupWindow {
    ShopsCartPwAdapter adapter;
    public View contentView;
    /**
     * Price state shared by the spec click callback and the commit handler, so the commit sends
     * whatever price was last shown.
     */
    Double basePrice = 0d;
    Double totalAddFee = 0d;
    /**
     * Rebuilt on each commit and passed to onAddToCartWithProps by reference, so a later commit
     * clears the lists the listener received earlier.
     */
    List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> selectedProps = new ArrayList<>();
    List<GoodsDetailBean.GoodsBean.PropsBean> selectedPropGroups = new ArrayList<>();

    /**
     * On a successful commit onAddToCart fires first and onAddToCartWithProps second, both with
     * the same count and total.
     */
    public interface CartActionListener {
        /**
         * @param propIds   选中的规格信息
         * @param goodCount 商品数量
         * @param sumPrice  总价
         */
        void onAddToCart(View view, int position, String propIds, String goodCount, String sumPrice);

        /**
         * 添加到购物车的结构化回调（包含选中的商品规格组与规格值）
         *
         * @param selectedPropGroups 选中规格所属的规格组
         * @param selectedProps      选中的规格值
         * @param goodCount          数量
         * @param sumPrice           总价
         */
        void onAddToCartWithProps(View view, int position, List<GoodsDetailBean.GoodsBean.PropsBean> selectedPropGroups, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> selectedProps, String goodCount, String sumPrice);
    }

    /**
     * Same as the full constructor with showNum set to true, so the quantity row is visible unless
     * the goods type hides it.
     */
    public ShopCartPopup(Context context, GoodsDetailBean.GoodsBean bean, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> list, CartActionListener listener, OnDismissListener onDismissListener) {
        this(context, true, bean, list, listener, onDismissListener);
    }

    public ShopCartPopup(Context context, boolean showNum, GoodsDetailBean.GoodsBean bean, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> list, CartActionListener listener, OnDismissListener onDismissListener) {
        super(context);
        // A null preselection list becomes empty, so the matching loop below runs with no matches
        // and every value starts unselected.
        if (list == null) {
            list = new ArrayList<>();
        }
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shop_cart_popu, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.shop_cart_popu_rv);
        View top_view = contentView.findViewById(R.id.top_view);
        LinearLayout top_ll = contentView.findViewById(R.id.top_ll);
        TextView btn_commit = contentView.findViewById(R.id.pw_cart_btn);
        ImageView iv = contentView.findViewById(R.id.pw_goods_pic);
        TextView pw_cart_price = contentView.findViewById(R.id.pw_cart_price);
        TextView pw_cart_num = contentView.findViewById(R.id.pw_cart_num);
        TextView btn_reduce = contentView.findViewById(R.id.btn_reduce);
        TextView tv_count = contentView.findViewById(R.id.tv_count);
        TextView btn_add = contentView.findViewById(R.id.btn_add);
        contentView.findViewById(R.id.iv_colse).setOnClickListener(v -> dismiss());
      contentView.findViewById(R.id.ll_other).setOnClickListener(v -> {

      });
        View llNum = contentView.findViewById(R.id.ll_num);

        // Goods types 3 and 4 hide the quantity row whatever showNum says; INVISIBLE keeps its
        // space in the layout.
        if (bean.getGoodsType()==3||bean.getGoodsType()==4){
            llNum.setVisibility(View.INVISIBLE);
        }
        else {
            if (!showNum) {
                llNum.setVisibility(View.INVISIBLE);
            } else {
                llNum.setVisibility(View.VISIBLE);
            }
        }
        View propLayout = contentView.findViewById(R.id.ll_prop);
        if (bean.getProps() == null || bean.getProps().size() == 0) {
            propLayout.setVisibility(View.GONE);
        } else {
            propLayout.setVisibility(View.VISIBLE);
            // 若规格较多，限制高度250dp并允许内部RecyclerView滚动
            propLayout.post(() -> {
                int heightLimit = e_2.a(250.0f);
                int measured = propLayout.getMeasuredHeight();
                if (measured > heightLimit) {
                    ViewGroup.LayoutParams lp = propLayout.getLayoutParams();
                    lp.height = heightLimit;
                    propLayout.setLayoutParams(lp);
                }
            });
        }

        ImageLoader.getInstance().displayRounded(context, bean.getGoodsMainImg(), e_2.a(2.0f), iv);
        pw_cart_price.setText("¥" + bean.getBasePrice());
        if (bean.getGoodsType()==3||bean.getGoodsType()==4) {


            pw_cart_num.setVisibility(View.GONE);
        }
        else {
            // A limit of zero or less is treated as no per-person limit, and the hint is hidden.
            if (bean.getRepertoryTim() > 0) {
                pw_cart_num.setVisibility(View.VISIBLE);
                pw_cart_num.setText("每人限购" + bean.getRepertoryTim() + "件");
            } else {
                pw_cart_num.setVisibility(View.GONE);
            }
        }
        adapter = new ShopsCartPwAdapter(context, bean.getProps());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Resets every value to unselected, then selects those whose goodsPropId matches an entry
        // in the passed list.
        for (int i = 0; bean.getProps() != null && i < bean.getProps().size(); i++) {
            for (int j = 0; j < bean.getProps().get(i).getProp().size(); j++) {
                bean.getProps().get(i).getProp().get(j).setSelect(0);
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k).getGoodsPropId() == bean.getProps().get(i).getProp().get(j).getGoodsPropId() ) {
                        bean.getProps().get(i).getProp().get(j).setSelect(1);
                    }
                }
            }
        }
        // Initial price: base price plus the addFee of each preselected value, summed through
        // sumPrice so decimal fees add exactly.
        basePrice = bean.getBasePrice().doubleValue();
        totalAddFee = 0d;
        for (int i = 0; bean.getProps() != null && i < bean.getProps().size(); i++) {
            for (int j = 0; j < bean.getProps().get(i).getProp().size(); j++) {
                if (bean.getProps().get(i).getProp().get(j).isSelect() == 1){
                    totalAddFee = Double.valueOf(sumPrice(totalAddFee, Double.valueOf(bean.getProps().get(i).getProp().get(j).getAddFee())));
                }
            }
        }
        pw_cart_price.setText("¥" + sumPrice(basePrice, totalAddFee));
        adapter.setOnPropClickListener(new ItemViewCallback() {
            @Override
            public void onItemClick(View view, int position2, int position) {
                basePrice = bean.getBasePrice().doubleValue();
                totalAddFee = 0d;
                // Single choice within the tapped group: the tapped value is selected and all the
                // others in that group are cleared; other groups keep their choices.
                for (int i = 0; i < bean.getProps().get(position2).getProp().size(); i++) {
                    List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> prop = bean.getProps().get(position2).getProp();
                    if (i == position) {
                        prop.get(position).setSelect(1);
                    } else {
                        prop.get(i).setSelect(0);
                    }
                }
                // Recomputes the add-on total over all groups, e.g. base 9.9 with selected fees 2
                // and 0.5 gives totals "2.0", then "2.5", and the label shows ¥12.4.
                for (int i = 0; i < bean.getProps().size(); i++) {
                    for (int j = 0; j < bean.getProps().get(i).getProp().size(); j++) {
                        if (bean.getProps().get(i).getProp().get(j).isSelect() == 1){
                            totalAddFee = Double.valueOf(sumPrice(totalAddFee, Double.valueOf(bean.getProps().get(i).getProp().get(j).getAddFee())));
                        }
                    }
                }
                pw_cart_price.setText("¥" + sumPrice(basePrice, totalAddFee));
            }
        });
        top_view.setOnClickListener(v -> dismiss());
        // A click listener makes this area consume taps, so they do nothing instead of falling
        // through.
        top_ll.setOnClickListener(v -> {
        });
        // The count never drops below 1.
        btn_reduce.setOnClickListener(v -> {
            if (Integer.valueOf(tv_count.getText().toString()) > 1) {
                tv_count.setText("" + (Integer.valueOf(tv_count.getText().toString()) - 1));
            }
        });
        // The per-person limit is checked before stock; a negative repertoryNum means stock is not
        // limited. With a limit of 2 and count 2 a tap shows the limit toast; with stock 5 and
        // count 5 it shows the stock toast.
        btn_add.setOnClickListener(v -> {
            if (bean.getRepertoryTim() > 0 && Integer.valueOf(tv_count.getText().toString()) + 1 > bean.getRepertoryTim()) {
                ToastUtils.show(context, "限购" + bean.getRepertoryTim() + "件");
            } else if (bean.getRepertoryNum() < 0 || Integer.valueOf(tv_count.getText().toString()) + 1 <= bean.getRepertoryNum()) {
                tv_count.setText("" + (Integer.valueOf(tv_count.getText().toString()) + 1));
            } else {
                ToastUtils.show(context, "库存不足");
            }
        });
        // The popup is dismissed after the login check whether or not it passes; only the
        // incomplete-selection return keeps it open.
        btn_commit.setOnClickListener(v -> {
            if (AppHelper.ensureLoggedIn()) {
                selectedProps.clear();
                selectedPropGroups.clear();
                List<String> selIds = new ArrayList<>();
                for (int i = 0; bean.getProps() != null && i < bean.getProps().size(); i++) {
                    for (int j = 0; j < bean.getProps().get(i).getProp().size(); j++) {
                        if (bean.getProps().get(i).getProp().get(j).isSelect() == 1) {
                            selectedPropGroups.add(bean.getProps().get(i));
                            selectedProps.add(bean.getProps().get(i).getProp().get(j));
                            // Each entry joins the group name, value id, value text and addFee
                            // with hyphens.
                            selIds.add(bean.getProps().get(i).getPropName()+"-" + bean.getProps().get(i).getProp().get(j).getGoodsPropId()+"-" + bean.getProps().get(i).getProp().get(j).getGoodsPropVal()+"-" +bean.getProps().get(i).getProp().get(j).getAddFee());
                        }
                    }
                }

                // A group with no selected value leaves fewer selected values than groups, so the
                // commit is refused. Since each group holds at most one selection, a full
                // selection means exactly one value per group.
                if (bean.getProps() != null && bean.getProps().size() != 0) {
                    if (selectedProps.size() == 0 || selectedProps.size() < bean.getProps().size()) {
                        ToastUtils.show(context, "请选择商品规格");
                        return;
                    }
                } else {
                    // With no spec groups the price falls back to the bare base price.
                    basePrice = bean.getBasePrice().doubleValue();

                    totalAddFee = 0d;
                }
                Log.e("购物车count",selIds.toString());
                // List.toString gives "[a, b]"; the substring removes the brackets, leaving "a,
                // b", or an empty string when nothing is selected.
                listener.onAddToCart(v, 666, selIds.toString().substring(1, selIds.toString().length() - 1), tv_count.getText().toString(), sumPrice(basePrice, totalAddFee));
                listener.onAddToCartWithProps(v, 666, selectedPropGroups, selectedProps, tv_count.getText().toString(), sumPrice(basePrice, totalAddFee));
            }
            dismiss();
        });
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Translucent backdrop shown over the matched parent area behind the content.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(onDismissListener);
    }

    @Override
    public void showAsDropDown(View parent) {
        // From API N on, the height is set to the space between the anchor's visible bottom and
        // the screen bottom, e.g. a 1920 px screen and an anchor ending at 400 give 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }

    /**
     * Adds through BigDecimal, so 0.1 and 0.2 give "0.3" rather than the double sum
     * 0.30000000000000004; toPlainString avoids exponent notation.
     */
    private static String sumPrice(Double a, Double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).toPlainString();
    }

}
