/*
 * Binds thirty-seven fields of GoodsDetailActivity to views looked up by id in a source hierarchy,
 * and routes clicks on twelve of them to the activity's single onViewClicked(View) handler. The
 * constructor must run before the activity reads any of these fields. Every lookup is required, so
 * an id missing from the layout or a view of another type throws rather than leaving a null field.
 * Each clickable view is also kept in a private field here so unbind can detach its listener.
 * unbind nulls the activity's fields, then removes and drops the listeners, and may run only once.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.RatingBar;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a repeated call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * The twelve View fields below mirror the clickable views one to one. They exist so unbind can
   * call setOnClickListener(null) without going through the activity's fields, which it clears
   * first.
   */
  private View tvGuigeView;

  private View ivBackView;

  private View rlYouhuiView;

  private View tvAllPingjiaView;

  private View tvLianxiShangjiaView;

  private View tvJinruDianpuView;

  private View tvGouwucheView;

  private View tvKefuView;

  private View tvShoucangView;

  private View tvHomeView;

  private View tvJiaruGouwucheView;

  private View tvLijigoumaiView;

  /**
   * Plain fields use findRequiredViewAsType, which finds and casts in one call. Clickable ones use
   * findRequiredView and castView separately, because the raw View is needed both for the listener
   * and for the private field. The string argument only names the field and method in the
   * exception message if a lookup fails.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvKuaidifei = Utils.findRequiredViewAsType(source, R.id.tv_kuaidifei, "field 'tvKuaidifei'", TextView.class);
    target.tvXiaoliang = Utils.findRequiredViewAsType(source, R.id.tv_xiaoliang, "field 'tvXiaoliang'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guige, "field 'tvGuige' and method 'onViewClicked'");
    target.tvGuige = Utils.castView(view, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    tvGuigeView = view;
    // Every listener here calls the same onViewClicked and passes the clicked view, so the handler
    // must tell the twelve sources apart by the view it receives. DebouncingOnClickListener drops
    // a click that arrives before the main thread re-enables clicks after the previous debounced
    // one, across all such listeners, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivBack is bound as an ImageView; castView throws if the layout holds another view type under
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvZuiduoDikou = Utils.findRequiredViewAsType(source, R.id.tv_zuiduo_dikou, "field 'tvZuiduoDikou'", TextView.class);
    target.tvJifenDikou = Utils.findRequiredViewAsType(source, R.id.tv_jifen_dikou, "field 'tvJifenDikou'", TextView.class);
    target.tvJifenKedi = Utils.findRequiredViewAsType(source, R.id.tv_jifen_kedi, "field 'tvJifenKedi'", TextView.class);
    // The click target here is a RelativeLayout rather than a TextView, yet it reaches the same
    // handler as the others.
    view = Utils.findRequiredView(source, R.id.rl_youhui, "field 'rlYouhui' and method 'onViewClicked'");
    target.rlYouhui = Utils.castView(view, R.id.rl_youhui, "field 'rlYouhui'", RelativeLayout.class);
    rlYouhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvPingjiaNum is display-only and gets no listener, unlike tvAllPingjia just below it.
    target.tvPingjiaNum = Utils.findRequiredViewAsType(source, R.id.tv_pingjia_num, "field 'tvPingjiaNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_pingjia, "field 'tvAllPingjia' and method 'onViewClicked'");
    target.tvAllPingjia = Utils.castView(view, R.id.tv_all_pingjia, "field 'tvAllPingjia'", TextView.class);
    tvAllPingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llStarview is bound as a plain LinearLayout, while rbShop, the project's own RatingBar, is
    // bound separately near the end.
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shop_icon, "field 'ivShopIcon'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llStarview = Utils.findRequiredViewAsType(source, R.id.ll_starview, "field 'llStarview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_lianxi_shangjia, "field 'tvLianxiShangjia' and method 'onViewClicked'");
    target.tvLianxiShangjia = Utils.castView(view, R.id.tv_lianxi_shangjia, "field 'tvLianxiShangjia'", TextView.class);
    tvLianxiShangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jinru_dianpu, "field 'tvJinruDianpu' and method 'onViewClicked'");
    target.tvJinruDianpu = Utils.castView(view, R.id.tv_jinru_dianpu, "field 'tvJinruDianpu'", TextView.class);
    tvJinruDianpuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three layouts are bound without click listeners, so taps on them do not reach
    // onViewClicked through this binding.
    target.llShoucangjia = Utils.findRequiredViewAsType(source, R.id.ll_shoucangjia, "field 'llShoucangjia'", LinearLayout.class);
    target.llGuanzhu = Utils.findRequiredViewAsType(source, R.id.ll_guanzhu, "field 'llGuanzhu'", LinearLayout.class);
    target.llZuji = Utils.findRequiredViewAsType(source, R.id.ll_zuji, "field 'llZuji'", LinearLayout.class);
    // The next six views, through tvLijigoumai, all follow the same sequence: find, cast, store in
    // a private field, then attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_gouwuche, "field 'tvGouwuche' and method 'onViewClicked'");
    target.tvGouwuche = Utils.castView(view, R.id.tv_gouwuche, "field 'tvGouwuche'", TextView.class);
    tvGouwucheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoucang, "field 'tvShoucang' and method 'onViewClicked'");
    target.tvShoucang = Utils.castView(view, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    tvShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiaru_gouwuche, "field 'tvJiaruGouwuche' and method 'onViewClicked'");
    target.tvJiaruGouwuche = Utils.castView(view, R.id.tv_jiaru_gouwuche, "field 'tvJiaruGouwuche'", TextView.class);
    tvJiaruGouwucheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lijigoumai, "field 'tvLijigoumai' and method 'onViewClicked'");
    target.tvLijigoumai = Utils.castView(view, R.id.tv_lijigoumai, "field 'tvLijigoumai'", TextView.class);
    tvLijigoumaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining eight fields are display-only. The field name mLlWeb differs from its id
    // ll_web, so the message string is what identifies it in a failure.
    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLlWeb'", LinearLayout.class);
    target.tvShopFans = Utils.findRequiredViewAsType(source, R.id.tv_shop_fans, "field 'tvShopFans'", TextView.class);
    target.tvShopGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_num, "field 'tvShopGoodsNum'", TextView.class);
    target.tvShopSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_sale_num, "field 'tvShopSaleNum'", TextView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.llCommend = Utils.findRequiredViewAsType(source, R.id.ll_commend, "field 'llCommend'", LinearLayout.class);
    target.rbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'rbShop'", RatingBar.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, clickable ones included; after this the
    // activity must not read them.
    target.bannerView = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.tvKuaidifei = null;
    target.tvXiaoliang = null;
    target.tvStock = null;
    target.tvGuige = null;
    target.ivBack = null;
    target.tvYouhui = null;
    target.tvZuiduoDikou = null;
    target.tvJifenDikou = null;
    target.tvJifenKedi = null;
    target.rlYouhui = null;
    target.tvPingjiaNum = null;
    target.tvAllPingjia = null;
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.llStarview = null;
    target.tvLianxiShangjia = null;
    target.tvJinruDianpu = null;
    target.llShoucangjia = null;
    target.llGuanzhu = null;
    target.llZuji = null;
    target.tvGouwuche = null;
    target.tvKefu = null;
    target.tvShoucang = null;
    target.tvHome = null;
    target.tvJiaruGouwuche = null;
    target.tvLijigoumai = null;
    target.mLlWeb = null;
    target.tvShopFans = null;
    target.tvShopGoodsNum = null;
    target.tvShopSaleNum = null;
    target.rvCommend = null;
    target.llCommend = null;
    target.rbShop = null;
    target.llShop = null;

    // Listeners are detached through the private copies, because the activity's fields are already
    // null. Each copy is then dropped, so this binding holds no views after unbind.
    tvGuigeView.setOnClickListener(null);
    tvGuigeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlYouhuiView.setOnClickListener(null);
    rlYouhuiView = null;
    tvAllPingjiaView.setOnClickListener(null);
    tvAllPingjiaView = null;
    tvLianxiShangjiaView.setOnClickListener(null);
    tvLianxiShangjiaView = null;
    tvJinruDianpuView.setOnClickListener(null);
    tvJinruDianpuView = null;
    tvGouwucheView.setOnClickListener(null);
    tvGouwucheView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvShoucangView.setOnClickListener(null);
    tvShoucangView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvJiaruGouwucheView.setOnClickListener(null);
    tvJiaruGouwucheView = null;
    tvLijigoumaiView.setOnClickListener(null);
    tvLijigoumaiView = null;
  }
}
