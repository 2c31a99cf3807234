/*
 * Shows a web page inside weblayout through the agentWeb object, starting from the URL passed in
 * the "initurl" extra. A toolbar offers going back, closing, searching again, reloading and
 * bookmarking. After each page finishes, webViewClient runs the videofind script, shows the page
 * URL and stores the page through SquareStore.saveVideo, while the save button stores it as a
 * SquareTopic. Pause, resume and destroy are forwarded to agentWeb.i(), so agentWeb must exist
 * before those run, which onCreate ensures through initViews.
 */
package com.weltedor.liulu.fragment.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltedor.liulu.R;
import com.weltedor.liulu.camera.DateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Null until initAgentWeb runs; onPause, onResume and onDestroy use it with no null check.
     */
    com.just.agentweb.d_2 agentWeb;
    private Unbinder unbinder;
    String url;

    ImageButton btn_rollback;
    ImageButton btn_back;
    TextView tv_url;
    ImageButton btn_update;
    ImageButton btn_save;
    FrameLayout weblayout;



    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.activity_webview_rollback:
                    // When agentWeb.a() returns false, the rollback button closes the activity
                    // instead.
                    boolean canRollback = agentWeb.a();
                    if (!canRollback) {
                        finish();
                    }
                    break;
                case R.id.activity_webview_back:
                    finish();
                    break;
                case R.id.activity_webview_url:
                    // Starts a new WebSearchActivity on top; this activity stays on the stack.
                    Intent intent = new Intent(WebViewActivity.this, WebSearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.activity_webview_update:
                    //刷新
                    agentWeb.g().a();
                    break;
                case R.id.activity_webview_save:
                    //收藏网页
                    saveBookmark();
                    break;
            }
        }
    };


    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The script is read from res/raw again on every finished page; if reading fails,
            // readRawResource returns null.
            view.evaluateJavascript(readRawResource(WebViewActivity.this, R.raw.videofind), null);

            tv_url.setText(url);
            // collectPage reads the URL and title back from agentWeb rather than taking the url
            // parameter.
            collectPage();
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself.
            return false;
        }
    };

    private void collectPage() {
        String url = agentWeb.h().c().getUrl();
        String title = agentWeb.h().c().getTitle();
        String time = DateUtils.getCurrentTime();
        // Every finished page is saved with the fixed arguments false and 2 and the current time
        // for both time arguments.
        SquareStore.saveVideo(url, title, false, 2, time, time);
    }


    private void initViews() {


        initAgentWeb();
        btn_rollback.setOnClickListener(clickListener);
        btn_back.setOnClickListener(clickListener);
        tv_url.setClickable(true);
        tv_url.setOnClickListener(clickListener);
        btn_update.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);



    }

    private void initAgentWeb() {
        // -1 is MATCH_PARENT for both width and height, so the page fills weblayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        com.just.agentweb.d_2.c_2 builder = com.just.agentweb.d_2.a(this).a(weblayout, layoutParams).a();
        builder.a(com.just.agentweb.d_2.g_2.STRICT_CHECK);
        builder.a(webViewClient);
        com.just.agentweb.d_2.f_2 agentWeb1 = builder.a();
        agentWeb1.a();

        // url must already hold the intent's extra, which is why onCreate reads it before calling
        // initViews.
        agentWeb = agentWeb1.a(url);

        WebSettings webSettings = agentWeb.b().a();
        //支持View大小自适应HTML大小
        webSettings.setUseWideViewPort(true);
        //缩放之适合屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);


        // The VideoJsInterface instance is registered under the name "android".
        agentWeb.e().a("android", new VideoJsInterface(this));
    }

    private void saveBookmark() {
        String url = agentWeb.h().c().getUrl();
        // A bookmark stores the URL as name, the title as label and the time as subtitle, with
        // rank 2 and visible and pinned both false.
        SquareTopic topic = new SquareTopic();
        topic.setRank(2);
        topic.setName(url);
        topic.setLabel(agentWeb.h().c().getTitle());
        topic.visible = false;
        topic.pinned = false;
        topic.setSubtitle(DateUtils.getCurrentTime());
        SquareStore.saveTopic(topic);
    }

    /**
     * Appends '\n' after every line, so lines "a" and "b" give "a\nb\n". An IOException discards
     * what was read and returns null.
     */
    public String readRawResource(Context context, int rawResource) {
        InputStream inputStream = context.getResources().openRawResource(rawResource);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        StringBuilder stringBuilder = new StringBuilder();
        String nextLine;
        try {
            while ((nextLine = bufferedReader.readLine()) !=null) {
                stringBuilder.append(nextLine);
                stringBuilder.append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return stringBuilder.toString();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b.q.a.g.f_2.b(this, getResources().getColor(R.color.color_white));
        if (!b.q.a.g.f_2.a(this)) {
            b.q.a.g.f_2.b(this, getResources().getColor(R.color.colorBlack));
        }
        setContentView(R.layout.activity_webview);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();

        url = intent.getStringExtra("initurl");

        initViews();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();

        // agentWeb is not a bound field, so it is still usable after unbind.
        agentWeb.i().a();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Forwarded before super.onPause, and resume before super.onResume, using the agentWeb
        // built in onCreate.
        agentWeb.i().b();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.i().c();
        super.onResume();
    }
}
