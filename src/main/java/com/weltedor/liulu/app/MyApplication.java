/*
 * Sets up process-wide services for the app. A static block registers default header and footer
 * creators on SmartRefreshLayout before any layout exists, and attachBaseContext installs
 * MultiDex. onCreate stores the context and screen size in static fields, configures the HTTP
 * client and logging, and registers WeChat, QQ and JPush. It then initialises Realm and
 * SquareStore in that order, and seeds the default square topics once, guarded by an isAddBrowser
 * flag kept through SpUtils.
 */
package com.weltedor.liulu.app;

import android.support.multidex.MultiDexApplication;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.i_2;
import com.tencent.tauth.c_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.camera.DateUtils;
import com.weltedor.liulu.fragment.square.SquareStore;
import com.weltedor.liulu.fragment.square.SquareTopic;
import com.weltedor.liulu.utils.BitmapUtils;
import com.weltedor.liulu.utils.SpUtils;

import okhttp3.OkHttpClient;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class MyApplication extends MultiDexApplication {

    /**
     * These static fields are assigned only in onCreate or in the initialisers it calls, so they
     * are null or 0 before it runs.
     */
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    public static c_2 tencentApi;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.c.b_2() {
            @Override
            public f_2 a(Context context, i_2 layout) {
                layout.a(R.color.colorBg, R.color.black);//全局设置主题颜色
                return new com.scwang.smartrefresh.layout.f.b_2(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new a_2() {
            @Override
            public e_2 a(Context context, i_2 layout) {
                layout.a(R.color.colorBg, R.color.black);//全局设置主题颜色
                return new com.scwang.smartrefresh.layout.e.b_2(context);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context has to be attached before MultiDex.install runs, because install works
        // from that context.
        super.attachBaseContext(base);
        // 在attachBaseContext中尽早初始化
        android.support.multidex.MultiDex.install(this);
    }

    //初始化HTTP客户端
    private void initHttpClient() {
        // The interceptor is added before build(), since an OkHttpClient's interceptor list is
        // fixed once the client is built. This Application and the finished client are then passed
        // to the object returned by b.n.a.a_2.i().
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        b.n.a.i.a_2 logging = new b.n.a.i.a_2(com.blankj.utilcode.util.a_2.a());
        logging.a(b.n.a.i.a_2.a_3.BODY);
        //log打印级别
        logging.a(Level.INFO);
        builder.addInterceptor(logging);
        b.n.a.a_2 manager = b.n.a.a_2.i();
        manager.a(this);
        manager.a(builder.build());
    }

    //初始化日志配置
    private void initLogConfig(){
        com.blankj.utilcode.util.c_2.d_2 config = com.blankj.utilcode.util.c_2.f();
        config.a(com.blankj.utilcode.util.a_2.a());
        config.b(true);
        config.a(true);
        config.c(true);
    }

    //初始化微信
    private void initWechat() {
        // The same app id string goes to both createWXAPI and registerApp. The boolean result of
        // registerApp is concatenated into the message passed to c_2.b.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        com.blankj.utilcode.util.c_2.b("注册微信结果="+wxApi.registerApp("YOUR_WECHAT_APP_ID"));
    }

    //初始化QQ
    private void initTencent(){
        tencentApi = c_2.a("YOUR_QQ_APP_ID",getApplicationContext());
    }

    //获取极光推送设备号getRegistrationId
    public String getRegistrationId() {
        // The ID is passed to the log call and returned. onCreate calls this only after
        // JPushInterface.init and ignores the returned value.
        String rid = JPushInterface.getRegistrationID(this);
        com.blankj.utilcode.util.c_2.a("registrationID:" + rid);
        return rid;
    }

    //添加默认广场数据
    private void addDefaultSquareData(){
        // picIds, urls and names are parallel by index, and the loop runs over urls.size(). All
        // three must keep the same length, six here, or picIds[i] overruns.
        int picIds[]={R.mipmap.bilibili,R.mipmap.youku,R.mipmap.tengxun,R.mipmap.aiqiyi,R.mipmap.youtube,R.mipmap.youtube};
        List<String> urls=new ArrayList<>();
        urls.add("https://space.bilibili.com/10000000/channel/detail?cid=10000");
        urls.add("https://list.youku.com/albumlist/show/id_10000000.html");
        urls.add("https://m.v.qq.com/search.html?act=0&keyWord=3D%E5%B7%A6%E5%8F%B3");
        urls.add("https://so.iqiyi.com/so/q_3D%E5%B7%A6%E5%8F%B3");
        urls.add("https://www.youtube.com/playlist?list=PL0000000000000000000000000000000");
        urls.add("https://m.youtube.com/results?pbjreload=10&search_query=3DSBS");
        List<String> names=new ArrayList<>();
        names.add("Bilibili");
        names.add("优酷");
        names.add("腾讯");
        names.add("爱奇艺");
        names.add("Youtube");
        names.add("Youtube");
        for (int i=0;i<urls.size();i++){
            SquareTopic topic=new SquareTopic();
            Drawable icon= getResources().getDrawable(picIds[i]);
            // The cast assumes each mipmap resolves to a BitmapDrawable. Any other drawable type
            // throws ClassCastException here.
            BitmapDrawable bd= (BitmapDrawable) icon;
            // The icon is stored as bytes. Each topic is saved with rank 2, not visible and not
            // pinned, with the URL as its name, the site title as its label and the current time
            // as its subtitle.
            topic.setPicture(BitmapUtils.toBytes(bd.getBitmap()));
            topic.visible=false;
            topic.setRank(2);
            topic.setName(urls.get(i));
            topic.setLabel(names.get(i));
            topic.pinned=false;
            topic.setSubtitle(DateUtils.getCurrentTime());
            SquareStore.saveTopic(topic);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context and screen size are captured before any initialiser runs, so the
        // static fields are set by the time the code below executes.
        appContext=getApplicationContext();
        //获取屏幕宽高
        DisplayMetrics dm=getResources().getDisplayMetrics();
        // These are read once at startup and never refreshed, so they reflect the orientation the
        // process started in.
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        //初始化okHttp
        initHttpClient();
        //初始化日志输出
        initLogConfig();
        initWechat();
        initTencent();//初始化QQ
        // Debug mode is set before init, so it already applies while JPush initialises.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        getRegistrationId();// 获取极光推送设备号getRegistrationId
        // Realm.init has to come before SquareStore.initRealm, which receives the same context.
        // Both must precede the seeding below, because addDefaultSquareData saves through
        // SquareStore.
        Realm.init(appContext);//注册Realm数据库
        SquareStore.initRealm(appContext);//初始化数据库
        // The flag defaults to 0 on a fresh install, so the six default topics are saved and the
        // flag is set to 1. Later launches read 1 and skip the seeding.
        int isAddBrowser= SpUtils.getInt(this,"isAddBrowser",0);
        if (isAddBrowser==0){
            addDefaultSquareData();
            SpUtils.putInt(this,"isAddBrowser",1);
        }
    }
}
