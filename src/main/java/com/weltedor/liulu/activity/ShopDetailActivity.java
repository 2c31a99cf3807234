/*
 * Shows one shop: a header with background, avatar, name, rating and follow state, and three tabs
 * (recommended goods, all goods, details) created on first use in the fl_shop container. initData
 * posts the shop id to the shop info endpoint. The parsed ShopInfoBean is kept in shopInfo, and
 * showShopInfo pushes it into the header and the details fragment. Follow and unfollow posts
 * update both that bean and the follow label, and the label text is what the click handler reads
 * to choose the next action. ShopDetailActivity_ViewBinding fills the view fields and routes the
 * four clickable views to onViewClicked.
 */
package com.weltedor.liulu.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.e_2;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.ShopComplainActivity;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.ShopInfoBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.fragment.GoodsListFragment;
import com.weltedor.liulu.fragment.business_area.ShopDetailsFragment;
import com.weltedor.liulu.fragment.business_area.ShopGoodsListFragment;
import com.weltedor.liulu.fragment.business_area.ShopHomeFragment;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.MyScrollView0;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.RatingBar;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

import java.util.ArrayList;

public class ShopDetailActivity extends BaseActivity {
    ImageView ivTitle;
    ImageView ivShopIcon;
    TextView tvShopName;
    RatingBar rbShop;
    TextView tvShopCollect;
    TextView tvShopComplain;
    ImageView ivBack;
    CommonTabLayout stlShop;
    TextView tvSearch;
    MyScrollView0 nestedScrollView;
    LinearLayout llTitle;
    FrameLayout frameLayout;
    RelativeLayout rlCenter;
    public SmartRefreshLayout refreshLayout1;
    TextView tvStatusBar;

    @IntentHelper.Extra("id")
    int shopId = -1;//商铺id
    /**
     * Stays null until the info response is parsed. Every reader checks it and its shop for null,
     * so clicks and tab switches that happen earlier still run.
     */
    private ShopInfoBean shopInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    /**
     * The order fixes the tab positions used by showTab: positions 0, 1 and 2 map to the same
     * slots of fragments.
     */
    private String[] tabTitles = {"推荐宝贝", "全部商品", "店铺详情"};
    /**
     * Each slot stays null until its tab is first shown, then holds that same fragment for the
     * rest of the activity's life.
     */
    private Fragment[] fragments = new Fragment[3];

    @Override
    public void initView() {
        refreshLayout1.d(false);
        applyTransparentStatusBar();
        // Adds and shows the first tab before any tab listener exists, so the screen opens on
        // recommended goods.
        showTab(0);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar keeps its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fades the title bar from transparent to opaque white over the first
                    // maxHeight pixels of scroll. Example: if maxHeight is 120 and scrollY is 60,
                    // per is 0.5 and alpha is (int) 127.5 = 127. Any scrollY above 120 pins alpha
                    // at 255.
                    int maxHeight = e_2.a(40);
                    if (scrollY <= maxHeight) {
                        float per = (float) scrollY / (float) maxHeight;
                        int alpha = (int) (per * 255);
                        llTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    } else {
                        llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // One entity per title: its b() returns the title, while a() and c() return 0.
        ArrayList<com.flyco.tablayout.d.a_2> tabEntities = new ArrayList<>();
        for (String title : tabTitles) {
            tabEntities.add(new com.flyco.tablayout.d.a_2() {
                @Override
                public String b() {
                    return title;
                }

                @Override
                public int a() {
                    return 0;
                }

                @Override
                public int c() {
                    return 0;
                }
            });
        }
        stlShop.setTabData(tabEntities);
        // Only the b callback acts, passing the chosen position to showTab; a is left empty.
        stlShop.setOnTabSelectListener(new com.flyco.tablayout.d.b_2() {
            @Override
            public void b(int position) {
                showTab(position);
            }

            @Override
            public void a(int position) {

            }
        });

        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("shopId", shopId);
        // The response body is handled in onProgress, where it is parsed into ShopInfoBean and
        // shown; onResult does nothing. Unlike the follow calls, this callback does not check the
        // position argument.
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getShopInfoUrl(), ShopDetailActivity.this, httpParams, new StringCallback() {
            @Override
            public void onProgress(String data, int position) {
                shopInfo = SharedInstanceHolder.getInstance().fromJson(data, ShopInfoBean.class);
                showShopInfo();
            }

            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }
        });
    }

    /**
     * position must be 0, 1 or 2, the indexes of fragments; any other value fails on the array
     * access.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is created and added to fl_shop only on its first visit. Later visits
        // reuse it, so its state survives tab switches.
        if (fragments[position] == null) {
            //实例化不同的商品列表网络请求参数根据shopId请求
            switch (position) {
                case 0:
                    //商品列表网络请求参数根据shopId请求
                    fragments[position] = GoodsListFragment.newInstance(shopId);
                    break;
                case 1:
                    //商品列表网络请求参数根据shopId请求
                    fragments[position] = ShopGoodsListFragment.newInstance(shopId);
                    break;
                case 2:
                    fragments[position] = ShopDetailsFragment.obtainInstance();
                    // If the details tab is opened before the shop info arrives, it gets no shop
                    // here. showShopInfo sets the shop later, once the response is parsed.
                    if (shopInfo != null && shopInfo.getShop() != null) {
                        ((ShopDetailsFragment) fragments[position]).setShopBean(shopInfo.getShop());
                    }
                    break;
            }
            transaction.add(R.id.fl_shop, fragments[position]);
        }
        // Hides every created fragment, including this one. The show that follows in the same
        // transaction makes this one visible again.
        hideFragments(transaction);
        transaction.show(fragments[position]);
        transaction.commit();
        if (position == 0) {
            ivTitle.setFocusable(true);
            ivTitle.setFocusableInTouchMode(true);
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragments[0] != null) {
            transaction.hide(fragments[0]);
        }
        if (fragments[1] != null) {
            transaction.hide(fragments[1]);
        }
        if (fragments[2] != null) {
            transaction.hide(fragments[2]);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                IntentHelper.IntentBuilder searchBuilder = IntentHelper.IntentBuilder.create();
                searchBuilder.setClass(this, SearchGoodsListActivity0.class);
                searchBuilder.putExtra("id", shopId);
                searchBuilder.start();
                break;
            case R.id.tv_shop_collect:
                // The current label is the follow state. Exactly "关注" after trimming means not yet
                // followed, so this follows; any other text, including "已关注", unfollows.
                // showShopInfo and the two request callbacks set the label.
                if (TextUtils.equals("关注", tvShopCollect.getText().toString().trim())) {
                    followShop();
                } else {
                    unfollowShop();
                }
                break;
            case R.id.tv_shop_complain:
                // Opens the complaint screen only when ensureLoggedIn returns true.
                if (AppHelper.ensureLoggedIn()) {
                    IntentHelper.IntentBuilder complainBuilder = IntentHelper.IntentBuilder.create();
                    complainBuilder.setClass(this, ShopComplainActivity.class);
                    complainBuilder.putExtra("id", shopId);
                    complainBuilder.start();
                }
                break;
        }
    }

    private void followShop() {
        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("shopId", shopId);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getFollowShopUrl(), this, httpParams, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String data, int position) {
                // Only a position of 0 updates the bean, label and selection and shows the toast;
                // any other position leaves the screen unchanged.
                if (position == 0) {
                    if (shopInfo != null && shopInfo.getShop() != null) {
                        // Keeps the cached bean in step, so a later showShopInfo draws the
                        // followed state.
                        shopInfo.getShop().setCollectState(1);
                    }
                    tvShopCollect.setText("已关注");
                    tvShopCollect.setSelected(true);
                    ToastUtils.show(ShopDetailActivity.this, "关注成功");
                }
            }
        });
    }

    private void showShopInfo() {
        if (shopInfo != null && shopInfo.getShop() != null) {
            ShopInfoBean.ShopBean shop = shopInfo.getShop();
            ImageLoader.getInstance().displayDefault(this, shop.getShopBgImg(), ivTitle);
            ImageLoader.getInstance().displayRounded(this, shop.getShopHeadImg(), e_2.a(4), ivShopIcon);
            tvShopName.setText(shop.getShopName());
            // A null collectState counts as not followed and gives the "关注" label.
            if (shop.getCollectState() != null && shop.getCollectState() == 1) {
                tvShopCollect.setSelected(true);
                tvShopCollect.setText("已关注");
            } else {
                tvShopCollect.setSelected(false);
                tvShopCollect.setText("关注");
            }
            if (shop.getShopScore() != null) {
                rbShop.setStar(shop.getShopScore());
            }
            // Hands the shop description to ShopHomeFragment only when its getInstance returns an
            // instance.
            if (ShopHomeFragment.getInstance() != null) {
                ShopHomeFragment.getInstance().loadUrl(shop.getShopDesc());
            }
            // Pairs with the check in showTab case 2. Whichever comes second, the response or the
            // first visit to the details tab, delivers the shop, so the fragment gets it in either
            // order.
            if (fragments[2] != null) {
                ((ShopDetailsFragment) fragments[2]).setShopBean(shop);
            }
        }
    }

    /**
     * Unfollow request, the mirror of followShop. It resets collectState to 0 and restores the
     * "关注" label only when position is 0.
     */
    private void unfollowShop() {
        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("shopId", shopId);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getUnfollowShopUrl(), this, httpParams, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String data, int position) {
                if (position == 0) {
                    if (shopInfo != null && shopInfo.getShop() != null) {
                        // Resetting the bean lets a later showShopInfo draw the unfollowed state.
                        shopInfo.getShop().setCollectState(0);
                    }
                    tvShopCollect.setText("关注");
                    tvShopCollect.setSelected(false);
                    ToastUtils.show(ShopDetailActivity.this, "已取消");
                }
            }
        });
    }
}
