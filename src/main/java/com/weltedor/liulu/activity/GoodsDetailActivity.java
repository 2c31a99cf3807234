/*
 * Shows one product and lets the user buy it, add it to the cart, collect it or start a haggle.
 * goodsId and pageType come from @Extra fields, and for a VIEW intent initView may replace them
 * from the link's query; initView also sets the starting button layout from pageType. initData
 * posts goodsId for the detail, and bindGoodsDetail renders it, may switch pageType by goods type,
 * may start the shop-info and recommendation requests, and loads the description WebView.
 * goodsDetail, shopInfo, pageType and selectedProps are shared by the click handlers, so buttons
 * needing that data do nothing, toast or fall back until its response has arrived. Buy, cart and
 * spec buttons all go through the spec popup, whose callback routes by pageType and by the button
 * that opened it.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.OtherSettleActivity;
import com.weltedor.liulu.adapter.RecoGoodsAdapter;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.GoodsDetailBean;
import com.weltedor.liulu.bean.GoodsInfoShopInfoBean;
import com.weltedor.liulu.bean.OtherOderBean;
import com.weltedor.liulu.bean.SettleCartBean;
import com.weltedor.liulu.bean.ShopRecoGoodsBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.dialog.ShopCartPopup;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.BannerImageLoader;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.RatingBar;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import com.weltedor.liulu.utils.IntentHelper.IntentBuilder;
import com.youth.banner.Banner;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.bannerView)
    Banner bannerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_starview)
    LinearLayout llStarview;
    @BindView(R.id.tv_kuaidifei)
    TextView tvKuaidifei;
    @BindView(R.id.tv_xiaoliang)
    TextView tvXiaoliang;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_zuidu_dikou)
    TextView tvZuiduoDikou;
    @BindView(R.id.tv_jifen_dikou)
    TextView tvJifenDikou;
    @BindView(R.id.tv_jifen_kedi)
    TextView tvJifenKedi;
    @BindView(R.id.rl_youhui)
    RelativeLayout rlYouhui;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.tv_gouwuche)
    TextView tvGouwuche;
    @BindView(R.id.tv_jinru_dianpu)
    TextView tvJinruDianpu;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_jiaru_gouwuche)
    TextView tvJiaruGouwuche;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.tv_lijigoumai)
    TextView tvLijigoumai;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.ll_shoucangjia)
    LinearLayout llShoucangjia;
    @BindView(R.id.ll_zuji)
    LinearLayout llZuji;
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.tv_pingjia_num)
    TextView tvPingjiaNum;
    @BindView(R.id.tv_all_pingjia)
    TextView tvAllPingjia;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.ll_commend)
    LinearLayout llCommend;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;

    /**
     * Starts at -1 when no extra is supplied; a numeric deep-link value replaces it in initView.
     * Every request in this class sends it under goodsId, and the comments page receives it too.
     */
    @Extra("id")
    private int goodsId = -1;
    /**
     * Null until initData's response is parsed; showSpecDialog, the comments link and the kefu
     * phone lookup check it first, and settleOtherGoods relies on showSpecDialog having done so.
     */
    private GoodsDetailBean goodsDetail;
    // 页面类型：34 发起砍价，51 走其他商品结算
    @Extra("type")
    int pageType = 17;
    /**
     * Set only by loadShopInfo, which bindGoodsDetail starts just for goods types 1 and 5; while
     * it is null the contact button falls back to the KEFU_SERVICE_ID call and the enter-shop
     * button does nothing.
     */
    private GoodsInfoShopInfoBean shopInfo;
    @BindView(R.id.iv_shop_icon)
    ImageView ivShopIcon;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rb_shop)
    RatingBar rbShop;
    @BindView(R.id.tv_shop_fans)
    TextView tvShopFans;
    @BindView(R.id.tv_shop_goods_num)
    TextView tvShopGoodsNum;
    @BindView(R.id.tv_shop_sale_num)
    TextView tvShopSaleNum;
    @BindView(R.id.tv_lianxi_shangjia)
    TextView tvLianxiShangjia;
    private RecoGoodsAdapter recoAdapter;
    /**
     * The same list instance is given to the adapter and read by the item click, so clearing and
     * refilling it in place keeps click positions in step with what is shown.
     */
    List<ShopRecoGoodsBean.RecoGoodsBean> recoGoods;

    public GoodsDetailActivity() {
        recoGoods = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * All bound buttons land here and are dispatched by id. Buy now, add to cart and the spec row
     * all open the spec popup, passing type "0", "1" and "2" so its callback knows which action to
     * take.
     */
    @OnClick({R.id.iv_back,R.id.tv_home, R.id.tv_jiaru_gouwuche, R.id.tv_lijigoumai, R.id.tv_shoucang,
            R.id.tv_jinru_dianpu, R.id.tv_kefu, R.id.tv_guige, R.id.tv_gouwuche,R.id.tv_all_pingjia,R.id.tv_lianxi_shangjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_home:
                ActivityUtils.finishActivities(new Class[]{});
                finish();
                break;
            case R.id.tv_jiaru_gouwuche:
                showSpecDialog("1");
                break;
            case R.id.tv_lijigoumai:
                showSpecDialog("0");
                break;
            case R.id.tv_lianxi_shangjia:
                // The contact button prefers the shop's phone from shopInfo and shows a call
                // dialog; with shop data missing or the phone empty it makes the KEFU_SERVICE_ID
                // call instead, without a login check.
                if (shopInfo != null && shopInfo.getShop() != null && !TextUtils.isEmpty(shopInfo.getShop().getShopPhone())) {
                    String mobileNum = shopInfo.getShop().getShopPhone();
                    DialogUtils.showCallDialog(this, mobileNum);
                } else {
                    io.rong.imlib.y0.a_2.b_2 builder = new io.rong.imlib.y0.a_2.b_2();
                    builder.a("");
                    io.rong.imlib.y0.a_2 serviceInfo = builder.a();
                    io.rong.imkit.v.f().a(this,"KEFU_SERVICE_ID","",serviceInfo);
                }
                break;
            case R.id.tv_shoucang:
                if (AppHelper.ensureLoggedIn()) {
                    // The selected state is kept equal to collectState by bindGoodsDetail and the
                    // two collect callbacks, so it decides whether this tap removes or adds the
                    // collection; nothing is sent unless ensureLoggedIn returns true.
                    if (tvShoucang.isSelected()) {
                        cancelCollect();
                    } else {
                        collectGoods();
                    }
                }
                break;
            case R.id.tv_kefu:
                // For pages 68, 51 and 34 the merchant phone is skipped and the KEFU_SERVICE_ID
                // call runs only after ensureLoggedIn; every other pageType first tries the shop
                // phone from the goods detail and otherwise makes the same call without a login
                // check.
                if (pageType == 68 || pageType == 51 || pageType == 34) {
                    if (AppHelper.ensureLoggedIn()) {
                        io.rong.imlib.y0.a_2.b_2 builder = new io.rong.imlib.y0.a_2.b_2();
                        builder.a("");
                        io.rong.imlib.y0.a_2 serviceInfo = builder.a();
                        io.rong.imkit.v.f().a(this,"KEFU_SERVICE_ID","",serviceInfo);
                    }
                } else {
                    if (goodsDetail != null && goodsDetail.getGoods() != null && !TextUtils.isEmpty(goodsDetail.getGoods().getShopPhone())) {
                        String mobileNum = goodsDetail.getGoods().getShopPhone();
                        DialogUtils.showCallDialog(this, mobileNum);
                    } else {
                        io.rong.imlib.y0.a_2.b_2 builder = new io.rong.imlib.y0.a_2.b_2();
                        builder.a("");
                        io.rong.imlib.y0.a_2 serviceInfo = builder.a();
                        io.rong.imkit.v.f().a(this,"KEFU_SERVICE_ID","",serviceInfo);
                    }
                }

                break;
            case R.id.tv_gouwuche:
                if (AppHelper.ensureLoggedIn()) {
                    AppHelper.startActivity(this, ShoppingCartActivity.class);
                }
                break;
            case R.id.tv_guige:
                showSpecDialog("2");
                break;
            case R.id.tv_all_pingjia:
                // The comment count comes with the detail; until it has arrived nothing opens.
                if (goodsDetail == null || goodsDetail.getGoods() == null) break;
                IntentBuilder commentsBuilder = IntentBuilder.create();
                commentsBuilder.setTarget(this, GoodsAllCommentsListActivity.class);
                commentsBuilder.putInt("num", goodsDetail.getGoods().getCommentNum());
                commentsBuilder.putInt("", goodsId);
                commentsBuilder.start();
                break;
            case R.id.tv_jinru_dianpu:
                // Opening the shop needs a non-null shop id; before shopInfo has loaded, or for
                // goods types that never load it, the tap is ignored.
                if (shopInfo != null && shopInfo.getShop() != null && shopInfo.getShop().getShopId() != null) {
                    IntentBuilder shopBuilder = IntentBuilder.create();
                    shopBuilder.setTarget(this, ShopDetailActivity.class);
                    shopBuilder.putInt("", shopInfo.getShop().getShopId());
                    shopBuilder.start();
                }
                break;
        }
    }

    /**
     * Sends goodsId with postWithDialog. Like every callback in this class, onResult is left empty
     * and the body and code arrive in onProgress, which here parses and binds without checking the
     * code.
     */
    @Override
    public void initData() {
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.goodsDetailUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int code) {
                // Replaces any earlier detail before binding, so bindGoodsDetail reads the
                // response that just arrived.
                goodsDetail = SharedInstanceHolder.getInstance().fromJson(result, GoodsDetailBean.class);
                bindGoodsDetail();
            }
        });
    }

    @Override
    public void initView() {
        com.blankj.utilcode.util.c_2.a("type:" + pageType);
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only a VIEW intent carrying data is read. Each query value replaces the extra only when
        // present and numeric; a value that fails parsing prints its stack trace and the earlier
        // value stays, e.g. type=abc leaves pageType at the extra's value or 17.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String webId = uri.getQueryParameter("");
                String type = uri.getQueryParameter("type");
                com.blankj.utilcode.util.c_2.a("webId:" + webId + "    type:" + pageType);
                if(!TextUtils.isEmpty(webId)){
                    try {
                        goodsId = Integer.parseInt(webId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(type)){
                    try {
                        pageType = Integer.parseInt(type);
                        com.blankj.utilcode.util.c_2.a("type:web"+ pageType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        com.blankj.utilcode.util.c_2.a("" + goodsId);
        com.blankj.utilcode.util.c_2.a("type:" + pageType);
        applyTransparentStatusBar();
        // Sets the starting layout before the detail arrives; for goods types 1, 3, 4 and 5
        // bindGoodsDetail resets these views afterwards. A pageType outside 17, 51, 34 and 68
        // keeps the layout file's visibility, and 68 leaves the add-to-cart and buy buttons as
        // they are.
        switch (pageType) {
            case 17:
                tvGouwuche.setVisibility(View.VISIBLE);
                tvShoucang.setVisibility(View.VISIBLE);
                tvHome.setVisibility(View.GONE);
                llShop.setVisibility(View.VISIBLE);
                tvJiaruGouwuche.setVisibility(View.VISIBLE);
                tvLijigoumai.setText("");
                rlYouhui.setVisibility(View.VISIBLE);
                break;
            case 51:
                llShop.setVisibility(View.GONE);
                tvJiaruGouwuche.setVisibility(View.GONE);
                tvLijigoumai.setText("");
                tvGouwuche.setVisibility(View.GONE);
                tvShoucang.setVisibility(View.GONE);
                tvHome.setVisibility(View.VISIBLE);
                rlYouhui.setVisibility(View.GONE);
                break;
            case 34:
                llShop.setVisibility(View.GONE);
                tvJiaruGouwuche.setVisibility(View.GONE);
                tvLijigoumai.setText("");
                tvGouwuche.setVisibility(View.GONE);
                tvShoucang.setVisibility(View.GONE);
                tvHome.setVisibility(View.VISIBLE);
                rlYouhui.setVisibility(View.GONE);
                break;
            case 68:
                tvGouwuche.setVisibility(View.VISIBLE);
                tvShoucang.setVisibility(View.VISIBLE);
                tvHome.setVisibility(View.GONE);
                llShop.setVisibility(View.GONE);
                rlYouhui.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sends no request: quantity, price, the loaded goods and the chosen props are wrapped in an
     * OtherOderBean, serialized to JSON and passed to OtherSettleActivity under "jsonStr". Reached
     * only from the popup when pageType is 51; note this method takes price before num, while the
     * bean takes num first.
     */
    private void settleOtherGoods(List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> props, String price, String num) {

        OtherOderBean otherOderBean = new OtherOderBean(num, price, goodsDetail.getGoods(),props);
        IntentBuilder builder = IntentBuilder.create();
        builder.setTarget(this, OtherSettleActivity.class);
        builder.putString("jsonStr", SharedInstanceHolder.getInstance().toJson(otherOderBean));
        builder.start();
    }

    /**
     * Reached from the popup when pageType is 34. The chosen prop ids are joined with commas and
     * the trailing one cut, e.g. ids 12 and 15 give "12,15," then "12,15"; a null or empty list
     * sends only goodsId.
     */
    private void startHaggle(List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> props, String num, String price) {
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        String propsId = "";
        if (props != null) {
            for (int i = 0; i < props.size(); i++) {
                propsId = propsId + props.get(i).getGoodsPropId() + ",";
            }
            if (!TextUtils.isEmpty(propsId)) {
                propsId = propsId.substring(0, propsId.length() - 1);
                params.a("goodsPropId", propsId);
            }
        }
        NetHelper.postWithDialog(ApiUrls.INSTANCE.goHaggleUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                // Codes 0 and 1 both open the haggle detail, but only 0 shows the started toast.
                // If haggleId is missing or not an int, getInt throws, the catch prints it and no
                // screen opens; any other code does nothing.
                if (code == 0 || code == 1) {
                    if (code == 0) {
                        ToastUtils.show(GoodsDetailActivity.this, "成功发起砍价");
                    }
                    int haggleId = -1;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        haggleId = jsonObject.getInt("haggleId");
                        com.blankj.utilcode.util.c_2.a("haggleId:"+haggleId);
                        AppHelper.startActivityWithId(GoodsDetailActivity.this, HaggleDetailActivity.class, haggleId);
                    } catch (Exception e) {
                        com.blankj.utilcode.util.c_2.a("" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the same comma join as startHaggle but sends it as goodsPropIds, together with
     * goodsNum; a null list sends only goodsId and goodsNum. Only code 0 gives feedback.
     */
    private void addToCart(List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> selectedProps, String goodsNum) {
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        String propsId = "";
        if (selectedProps != null) {
            for (int i = 0; i < selectedProps.size(); i++) {
                propsId = propsId + selectedProps.get(i).getGoodsPropId() + ",";
            }
            if (!TextUtils.isEmpty(propsId))
                params.a("goodsPropIds", propsId.substring(0, propsId.length() - 1));
        }
        params.a("goodsNum", goodsNum);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.addCartUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                if (code == 0) {
                    ToastUtils.show(GoodsDetailActivity.this, "成功加入购物车！");
                }
            }
        });
    }


    /**
     * Called for buy now when pageType is neither 34 nor 51. saleProps is read without a null
     * check, so the popup must pass a list. The length > 1 test trims the trailing comma once any
     * id was added, e.g. one id 7 gives "7," then "7"; an empty list sends no goodsPropId.
     */
    private void buyNow(List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> saleProps, String num, String price) {

        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        params.a("goodsNum", num);
        String propsId = "";
        for (int i = 0; i < saleProps.size(); i++) {
            propsId = propsId + saleProps.get(i).getGoodsPropId() + ",";
        }
        if (propsId.length() > 1) {
            propsId = propsId.substring(0, propsId.length() - 1);
            params.a("goodsPropId", propsId);
        }
        NetHelper.postWithDialog(ApiUrls.INSTANCE.goPayGoodsUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The response's "result" field is read as a string holding one shop's
                        // goods and parsed a second time into a ShopGoodsBean.
                        String jsonStr = jsonObject.getString("result");
                        SettleCartBean.ShopGoodsBean shopGoodsBean = SharedInstanceHolder.getInstance().fromJson(jsonStr,
                                SettleCartBean.ShopGoodsBean.class);
                        // SettleActivity receives a SettleCartBean built from that one shop: its
                        // goodsInfo becomes a one-item goods list, the shop a one-item shop list,
                        // code 41 is set and totalFee copies sumGoodsFee. Any parse failure is
                        // caught and nothing opens.
                        List<SettleCartBean.ShopGoodsBean.GoodsBean> goods = new ArrayList<>();
                        goods.add(shopGoodsBean.getGoodsInfo());
                        shopGoodsBean.setGoods(goods);
                        SettleCartBean bean = new SettleCartBean();
                        bean.setCode(41);
                        bean.setTotalFee(shopGoodsBean.getSumGoodsFee());
                        ArrayList<SettleCartBean.ShopGoodsBean> shopGoodsBeans = new ArrayList<>();
                        shopGoodsBeans.add(shopGoodsBean);

                        bean.setShopGoods(shopGoodsBeans);
                        String jsonString = SharedInstanceHolder.getInstance().toJson(bean);
                        IntentBuilder builder = IntentBuilder.create();
                        builder.setTarget(GoodsDetailActivity.this, SettleActivity.class);
                        builder.putString("jsonStr", jsonString);
                        builder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Rebuilt on every showSpecDialog call; only the newest popup is kept here.
     */
    private ShopCartPopup specDialog;
    /**
     * Last props chosen in the popup and handed to each new popup; null until a choice is made,
     * and assigned only in the callback's non-cart branch.
     */
    private List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> selectedProps;

    //选择规格弹窗   0立即购买  1  添加到购物车  2 判断已选
    private void showSpecDialog(String type) {
        // Without the detail there is nothing to configure, so only a toast appears.
        if (goodsDetail == null || goodsDetail.getGoods() == null) {
            ToastUtils.show(this, "");
            return;
        }
        // Goods types 3 and 4 open the popup even with no stock; any other type needs repertoryNum
        // above 0, else only a toast is shown.
        if (goodsDetail.getGoods().getGoodsType() == 3 || goodsDetail.getGoods().getGoodsType() == 4 || goodsDetail.getGoods().getRepertoryNum() > 0) {

            specDialog = new ShopCartPopup(this, goodsDetail.getGoods(), selectedProps, new ShopCartPopup.CartActionListener() {
                @Override
                public void onAddToCart(View view, int shopId, String num, String price, String remark) {
                    switch (view.getId()) {
                        case R.id.pw_cart_btn:
                            break;
                    }
                }

                @Override
                public void onAddToCartWithProps(View view, int shopId, List<GoodsDetailBean.GoodsBean.PropsBean>
                        originalProps, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> saleProps, String num,
                                                 String price) {
                    // Only a callback from the cart button with shopId 666 is acted on; anything
                    // else is ignored.
                    if (view.getId() == R.id.pw_cart_btn && shopId == 666) {
                        //0 立即购买  1添加到购物车  2 只显示已选
                        if (type.equals("0")) {//立即购买
                            // Haggle (34) and other-goods settlement (51) return before the checks
                            // below. Other pages call buyNow and then, since "0" is not "1", also
                            // run the else branch, so the chosen props are stored and shown as
                            // with type "2".
                            if (pageType == 34) {
                                startHaggle(saleProps, num, price);
                                return;
                            }
                            if (pageType == 51) {
                                settleOtherGoods(saleProps, price, num);
                                return;
                            }
                            buyNow(saleProps, num, price);
                        }
                        if (type.equals("1")) {//添加到购物车
                            addToCart(saleProps, num);
                        } else {
                            selectedProps = saleProps;
                            // Each chosen value is followed by one space, e.g. Red and XL give
                            // "Red XL ", which tvGuige then shows.
                            String showStr = "";
                            for (int i = 0; i < selectedProps.size(); i++) {
                                showStr = showStr + selectedProps.get(i).getGoodsPropVal() + " ";
                            }
                            tvGuige.setText("" + showStr);
                        }
                    }
                }
            }, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    applyTransparentStatusBar();
                }
            });
            specDialog.showAtLocation(specDialog.contentView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastUtils.show(this, "");
        }

    }

    private void cancelCollect() {
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.cancelCollectUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                // Only on code 0 are collectState and the button's selected state both cleared,
                // keeping them equal for the next tap; the model is touched only if the detail has
                // loaded.
                if (code == 0) {
                    if (goodsDetail != null && goodsDetail.getGoods() != null) goodsDetail.getGoods().setCollectState(0);
                    tvShoucang.setSelected(false);
                    ToastUtils.show(GoodsDetailActivity.this, "");
                }
            }
        });
    }

    private void collectGoods() {
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.collectGoodsUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                // Mirror of cancelCollect: code 0 sets collectState to 1 and selects the button,
                // so the next tap cancels.
                if (code == 0) {
                    if (goodsDetail != null && goodsDetail.getGoods() != null) goodsDetail.getGoods().setCollectState(1);
                    tvShoucang.setSelected(true);
                    ToastUtils.show(GoodsDetailActivity.this, "");
                }
            }
        });
    }

    /**
     * Started by bindGoodsDetail for goods types 1 and 5. Each call builds a fresh two-column grid
     * and adapter and sets the description container's minimum height to the screen height; the
     * request uses postRequest rather than postWithDialog.
     */
    private void loadRecoGoods() {
        rvCommend.setLayoutManager(new GridLayoutManager(this, 2));
        recoAdapter = new RecoGoodsAdapter();
        rvCommend.setAdapter(recoAdapter);
        mLlWeb.setMinimumHeight(MyApplication.screenHeight);
        recoAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // Opens another detail page for the tapped item; position indexes recoGoods, the
                // list the adapter was given.
                AppHelper.startActivityWithId(GoodsDetailActivity.this, GoodsDetailActivity.class,
                        recoGoods.get(position).getGoodsId());
            }
        });
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        NetHelper.postRequest(ApiUrls.INSTANCE.recoGoodsUrl(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                ShopRecoGoodsBean relatedGoodsBean = SharedInstanceHolder.getInstance().fromJson(result, ShopRecoGoodsBean.class);
                // Only code 0 touches the list. It is cleared first so a reload does not duplicate
                // items, and a null recoGoods leaves it empty while the adapter is still
                // refreshed.
                if (relatedGoodsBean.getCode() == 0) {
                    recoGoods.clear();
                    if (relatedGoodsBean.getRecoGoods() == null) {
                        // 没有相关商品
                    } else
                        recoGoods.addAll(relatedGoodsBean.getRecoGoods());
                    recoAdapter.a(recoGoods);
                }
            }
        });
    }

    /**
     * Does nothing when goods is null. The goods type sets the layout: 1 and 5 show the shop bar,
     * cart and collect and start loadShopInfo and loadRecoGoods; 3 and 4 hide these and the
     * recommendations and set pageType to 51 and 34, which later sends the popup's buy to
     * settleOtherGoods or startHaggle. Any other type keeps initView's layout, while the fields
     * after the switch are filled for every type.
     */
    private void bindGoodsDetail() {
        GoodsDetailBean.GoodsBean goods = goodsDetail.getGoods();
        if (goods != null) {
            switch (goods.getGoodsType()) {
                case 1:
                    tvJiaruGouwuche.setVisibility(View.VISIBLE);
                    tvLijigoumai.setText("");
                    llShop.setVisibility(View.VISIBLE);
                    loadShopInfo();
                    tvGouwuche.setVisibility(View.VISIBLE);
                    tvShoucang.setVisibility(View.VISIBLE);
                    rlYouhui.setVisibility(View.VISIBLE);
                    loadRecoGoods();
                    tvHome.setVisibility(View.GONE);
                    tvStock.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llShop.setVisibility(View.GONE);
                    tvJiaruGouwuche.setVisibility(View.GONE);
                    tvLijigoumai.setText("");
                    tvGouwuche.setVisibility(View.GONE);
                    tvShoucang.setVisibility(View.GONE);
                    tvHome.setVisibility(View.VISIBLE);
                    rlYouhui.setVisibility(View.GONE);
                    llCommend.setVisibility(View.GONE);
                    tvStock.setVisibility(View.GONE);
                    pageType = 51;
                    break;
                case 4:
                    llShop.setVisibility(View.GONE);
                    tvJiaruGouwuche.setVisibility(View.GONE);
                    tvLijigoumai.setText("");
                    tvGouwuche.setVisibility(View.GONE);
                    tvShoucang.setVisibility(View.GONE);
                    tvHome.setVisibility(View.VISIBLE);
                    rlYouhui.setVisibility(View.GONE);
                    llCommend.setVisibility(View.GONE);
                    tvStock.setVisibility(View.GONE);
                    pageType = 34;
                    break;
                case 5:
                    tvJiaruGouwuche.setVisibility(View.VISIBLE);
                    tvLijigoumai.setText("");
                    llShop.setVisibility(View.VISIBLE);
                    loadShopInfo();
                    tvGouwuche.setVisibility(View.VISIBLE);
                    tvShoucang.setVisibility(View.VISIBLE);
                    tvHome.setVisibility(View.GONE);
                    rlYouhui.setVisibility(View.VISIBLE);
                    tvStock.setVisibility(View.VISIBLE);
                    loadRecoGoods();
                    break;
            }
            List<GoodsDetailBean.GoodsBean.ImgsBean> imgs = goods.getImgs();
            // A null image list leaves the banner unconfigured; an empty list still reaches
            // initBanner.
            if (imgs != null) {
                List<String> imgUrls = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    imgUrls.add(imgs.get(i).getImg());
                }
                initBanner(imgUrls);
            }
            // A null base price shows as 0.0.
            tvPrice.setText("" + (goods.getBasePrice() == null ? 0.0 : goods.getBasePrice()));
            tvContent.setText("" + goods.getGoodsName());
            // Post type 0 shows the fee, 0.0 when null; type 2 shows the store-only text; any
            // other type leaves tvKuaidifei as it was.
            if (goods.getPostType() == 0) {
                tvKuaidifei.setText("" + (goods.getPostFee() == null ? 0.0 : goods.getPostFee()));
            } else if (goods.getPostType() == 2) {
                tvKuaidifei.setText("仅支持到店消费");
            }
            tvXiaoliang.setText("" + goods.getGoodsSaleNum());
            tvStock.setText("" + goods.getRepertoryNum());
            // Visibility depends on getYueDeduct being null, while the text comes from
            // getYueDeductFee.
            if (goods.getYueDeduct() == null) {
                tvZuiduoDikou.setVisibility(View.GONE);
            } else {
                tvZuiduoDikou.setVisibility(View.VISIBLE);
                tvZuiduoDikou.setText("" + goods.getYueDeductFee() + "");
            }
            if (goods.getJiFenDeductFee() == null) {
                tvJifenDikou.setVisibility(View.GONE);
            } else {
                tvJifenDikou.setVisibility(View.VISIBLE);
                tvJifenDikou.setText("" + goods.getJiFenDeductFee() + "");
            }
            tvJifenKedi.setText("" + goods.getGiveScore() + "");
            // Any non-zero collectState counts as collected, matching the 1 set by collectGoods
            // and the 0 set by cancelCollect.
            if (goods.getCollectState() == 0) {
                tvShoucang.setSelected(false);
            } else {
                tvShoucang.setSelected(true);
            }
            tvPingjiaNum.setText("" + goods.getCommentNum() + "");
            // goodsDesc is treated as a URL and loaded into a new WebView.
            loadDescWeb(goods.getGoodsDesc());
        }
    }

    /**
     * Returns quietly when no shop came back. The rating bar is only set for a non-null score, so
     * a missing score leaves it at its previous value.
     */
    private void bindShopInfo() {
        if (shopInfo == null || shopInfo.getShop() == null) {
            return;
        }
        GoodsInfoShopInfoBean.ShopBean shop = shopInfo.getShop();
        ImageLoader.getInstance().displayRounded(this, shop.getShopHeadImg(), com.blankj.utilcode.util.e_2.a(8.0F), ivShopIcon);
        tvShopName.setText("" + shop.getShopName());
        if (shop.getShopScore() != null) {
            rbShop.setStar(shop.getShopScore());
        }
        tvShopFans.setText("" + shop.getShopFocusNum());
        tvShopGoodsNum.setText("" + shop.getGoodsNum());
        tvShopSaleNum.setText("" + shop.getOrderNum());
    }

    /**
     * Parses without checking the code and binds straight away; the same shopInfo later serves the
     * contact and enter-shop buttons.
     */
    private void loadShopInfo() {
        b_2 params = new b_2();
        params.a("goodsId", goodsId);
        NetHelper.postRequest(ApiUrls.INSTANCE.shopInfoByGoodsUrl(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int code) {
                shopInfo = SharedInstanceHolder.getInstance().fromJson(result, GoodsInfoShopInfoBean.class);
                bindShopInfo();
            }
        });
    }

    /**
     * The URLs are copied into a new list before being handed to the banner, so the banner holds
     * its own list.
     */
    private void initBanner(List<String> imgs) {
        List<String> urls = new ArrayList<>();
        for (String img : imgs) {
            urls.add(img);
        }

        bannerView.a(new BannerImageLoader());
        bannerView.c(1);
        bannerView.a(urls);
        bannerView.a();
        bannerView.a(new com.youth.banner.g.b_2() {
            @Override
            public void a(int i) {

            }
        });
    }

    /**
     * Each call adds another WebView to mLlWeb instead of reusing one. Its height is WRAP_CONTENT,
     * and DetailWebViewClient has it measured again after the page finishes so the view is sized
     * against the loaded content.
     */
    public void loadDescWeb(String url) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WebView webView = new WebView(this);
        mLlWeb.addView(webView, layoutParams);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false);  //支持缩放，默认为true。是下面那个的前提。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webSettings.setAllowFileAccess(false); //不允许访问本地文件
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON) ;
        webSettings.setAppCacheEnabled(true) ;
        webSettings.setAppCacheMaxSize( 5 * 1024 * 1024) ;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            /**
             * android 5.0以上默认不支持Mixed Content
             * 需要添加如下代码
             */
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The client is given this WebView so its posted measurement targets the view just added.
        webView.setWebViewClient(new DetailWebViewClient(this, webView));
        //加载需要显示的网页
        webView.loadUrl(url);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    };


}
