/*
 * Builds the home screen from three POST requests: a banner carousel, a five-column category grid
 * and a three-column video grid. initData sets up both grids' adapters and click handlers before
 * refreshData sends the requests, so the adapters exist when any response arrives. Each response
 * callback parses the JSON with the shared parser from SharedInstanceHolder and writes its own
 * list field. The click handlers later read that field by position. Pull-to-refresh repeats
 * refreshData, and the cached user is reloaded on resume and on onFragmentReady whenever a token
 * is stored.
 */
package com.weltedor.liulu.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonSyntaxException;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.DetailMovieActivity;
import com.weltedor.liulu.activity.HotspotActivity;
import com.weltedor.liulu.activity.SearchActivity;
import com.weltedor.liulu.adapter.HomeClassAdapter;
import com.weltedor.liulu.adapter.HomeFlashSaleAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.BannerBean;
import com.weltedor.liulu.bean.HomeClassBean;
import com.weltedor.liulu.bean.HomeMovieBean;
import com.weltedor.liulu.bean.UserInfosBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.BannerImageLoader;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * HomeFragment_ViewBinding assigns these views from fragment_home and sets them back to null
     * in unbind, so they can only be used between those two points.
     */
    NestedScrollView nestedScrollview;
    LinearLayout llTitle;
    Banner bannerView;
    RelativeLayout rlSousuo;
    RecyclerView rvFenlei;
    RecyclerView rvQianggou;
    ImageView ivBanner;
    SwipeRefreshLayout shopCartRefresh;


    /**
     * Created in initClassList and filled by loadClassList; the two grid adapters are never
     * recreated by a refresh.
     */
    private HomeClassAdapter classAdapter;
    private HomeFlashSaleAdapter movieAdapter;
    /**
     * Replaced as a whole, not updated in place, when categories load; the category click handler
     * indexes it by adapter position, so it must hold the same items as classAdapter.
     */
    private ArrayList<HomeClassBean.DataBean> classList = new ArrayList<>();
    /**
     * Either cleared or swapped for the response list in loadMovieList, then handed to
     * movieAdapter; video clicks index it by position.
     */
    private ArrayList<HomeMovieBean.DataBean.ListBean> movieList = new ArrayList<>();
    /**
     * Cleared and refilled in place by loadBanners. The banner click handler reads it by carousel
     * index, so its order must match the image list built in showBanners.
     */
    private ArrayList<BannerBean.Banner> bannerList = new ArrayList<>();

    @Override
    public void onResume() {
        // Reloads the user on every resume; nothing is sent while no token is stored.
        super.onResume();

        loadUserInfo();
    }

    @Override
    public void initViews(View view) {
        setupStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // Order matters: both grids get layout managers and adapters before refreshData, because
        // the response callbacks call movieAdapter and classAdapter directly.
        initMovieList();
        initClassList();
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


            }
        });
        shopCartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after a fixed 2000 ms, whether or not the three requests
                // have returned or failed by then.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        shopCartRefresh.setRefreshing(false);

                    }

                }, 2000);
                refreshData();
            }
        });


        refreshData();
    }

    /**
     * Last user parsed by loadUserInfo; keeps its previous value when no token is stored or when
     * parsing fails.
     */
    private UserInfosBean.UserInfoBean userInfo;

    private void loadUserInfo() {

        // TextUtils.isEmpty treats both a null token and an empty one as logged out.
        if (!TextUtils.isEmpty(PrefsStore.getToken())) {
            NetHelper.postRequest(ApiUrls.INSTANCE.userInfoUrl(), null, new StringCallback() {
                @Override
                public void onResult(b.n.a.j.d_2<String> httpResponse) {

                }

                @Override
                public void onProgress(String json, int code) {

                    // Only code 0 is parsed; any other code leaves userInfo unchanged.
                    switch (code) {
                        case 0:
                            // Malformed JSON throws JsonSyntaxException before the assignment, so
                            // userInfo keeps its old value and the stack trace is printed.
                            try {
                                UserInfosBean userInfos = SharedInstanceHolder.getInstance().fromJson(json, UserInfosBean.class);
                                userInfo = userInfos.getUserInfo();
                                UserInfosBean.UserInfoBean currentUser = userInfo;
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }


    }

    private void initMovieList() {
        // Tapping a video first calls AppHelper.sendTokenRequest with the item's id, then opens
        // VideoActivity with its address and name. For example, tapping position 4 reads
        // movieList.get(4) three times.
        rvQianggou.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvQianggou.addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                com.blankj.utilcode.util.e_2.a(0.5f), Color.parseColor("#ffffff")));
        movieAdapter = new HomeFlashSaleAdapter(getActivity());
        rvQianggou.setAdapter(movieAdapter);
        movieAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                AppHelper.sendTokenRequest(movieList.get(position).getId());
                VideoActivity.start2(getActivity(), movieList.get(position).getVideoAddress(), null, movieList.get(position).getName());
            }
        });
    }

    private void showBanners(ArrayList<BannerBean.Banner> banners) {
        // Image URLs are added in the same order as banners, so carousel index i maps back to
        // bannerList.get(i) in the click listener below.
        List<String> list = new ArrayList<>();

        for (BannerBean.Banner banner : banners) {
            list.add(banner.getImage());
        }

        bannerView.a(new com.youth.banner.g.b_2() {
            @Override
            public void a(int i) {
                // The token request is sent for every tapped banner, including those without a
                // video, which then open nothing.
                AppHelper.sendTokenRequest(bannerList.get(i).getResourceId());
                //轮播图点击
                String videoAddress = bannerList.get(i).getVideoAddress();

                //存在视频的才跳转
                if (videoAddress != null && !videoAddress.isEmpty()) {
                    VideoActivity.start2(getActivity(), videoAddress, null, bannerList.get(i).getName());
                }

            }
        });

        bannerView.a(new BannerImageLoader());
        bannerView.c(1);
        /*
            设置图片集合
         */
        bannerView.a(list);

        /*
            启动
         */
        bannerView.a();
    }


    private void initClassList() {
        // A category with id 3 opens HotspotActivity with no extras. Any other id opens
        // DetailMovieActivity with the category's id and name as "id" and "title"; for example, id
        // 7 named "Action" passes id=7 and title="Action".
        rvFenlei.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvFenlei.addItemDecoration(new DividerItemDecoration(getActivity(), 0,
                10, getResources().getColor(R.color.colorPrimary)));
        classAdapter = new HomeClassAdapter();
        rvFenlei.setAdapter(classAdapter);
        classAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                IntentHelper.IntentBuilder builder = null;
                //热点
                if (classList.get(position).getId() == 3) {
                    builder = IntentHelper.IntentBuilder.create();
                    builder.setClass(getActivity(), HotspotActivity.class);

                } else {
                    builder = IntentHelper.IntentBuilder.create();
                    builder.setClass(getActivity(), DetailMovieActivity.class);
                    builder.putExtra("id", classList.get(position).getId());
                    builder.putExtra("title", classList.get(position).getName());
                }
                builder.start();

            }
        });
    }

    private void loadClassList() {

        // The category request sends an empty parameter object. The response's data list becomes
        // classList and is passed to classAdapter; the code argument is not read.
        b.n.a.j.b_2 params = new b.n.a.j.b_2();

        NetHelper.postRequest(ApiUrls.INSTANCE.homeClassUrl(), params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> httpResponse) {

            }

            @Override
            public void onProgress(String json, int code) {

                HomeClassBean homeClassBean = SharedInstanceHolder.getInstance().fromJson(json, HomeClassBean.class);
                classList = homeClassBean.getData();
                classAdapter.a(classList);

            }
        });

    }

    /**
     * 加载 轮播图  推荐电影列表  分类列表
     */
    private void refreshData() {
        // Each callback touches only its own list and view, so none of the three depends on
        // another having finished.
        loadBanners(1);
        loadMovieList();
        loadClassList();
    }

    /**
     * Only type 1 is handled, and refreshData always passes 1.
     */
    private void loadBanners(int type) {


        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        NetHelper.postRequest(ApiUrls.INSTANCE.bannerListUrl(), params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> httpResponse) {

            }

            @Override
            public void onProgress(String json, int code) {

                BannerBean bannerBean = SharedInstanceHolder.getInstance().fromJson(json, BannerBean.class);

                // With a status other than 1, the current banners and ivBanner stay as they were.
                if (bannerBean.getStatus() == 1) {
                    if (1 == type) {
                        if (bannerList == null) {
                            bannerList = new ArrayList<>();
                        }
                        // Refilled in place rather than replaced, so the click listener installed
                        // by showBanners reads the new entries.
                        bannerList.clear();
                        bannerList.addAll(bannerBean.getData());
                        // The static banner image is hidden once real banners are shown.
                        ivBanner.setVisibility(View.GONE);
                        showBanners(bannerList);
                    }

                }
            }
        });


    }

    private void loadMovieList() {
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        // Asks for up to 100 items in a single page; this fragment loads no further pages.
        params.a("pageSize", 100);

        NetHelper.postRequest(ApiUrls.INSTANCE.homeMovieListUrl(), params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> httpResponse) {

            }

            @Override
            public void onProgress(String json, int code) {

                HomeMovieBean homeMovieBean = SharedInstanceHolder.getInstance().fromJson(json, HomeMovieBean.class);
                // If status is 1, movieList is replaced by the response list. Otherwise the
                // cleared list goes to the adapter, which empties the grid.
                if (movieList == null) {
                    movieList = new ArrayList<>();
                }
                movieList.clear();
                if (homeMovieBean.getStatus() == 1) {
                    movieList = homeMovieBean.getData().getList();

                }
                movieAdapter.a(movieList);
            }
        });
    }

    /**
     * Reached through the click listener that HomeFragment_ViewBinding puts on rl_sousuo; only
     * that id opens SearchActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sousuo:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * 这里已知,由于MainActivity中的 FrameLayout主要承载了5个子Fragment的轮流切换显示,所以需要一个回调
     * 来控制多个子Fragment(如果刚好这些子Fragment内部具有状态切换或者局部刷新的话)的某些方法的开启或者
     * 关闭.
     */
    @Override
    public void onFragmentReady() {
        // MainActivity.onAfterLayout calls this, so the user is also reloaded after layout, not
        // only on resume.
        super.onFragmentReady();
        loadUserInfo();
    }
}
