// Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWeb and the builder/holder types it hands out) on android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

public class d_2 {
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final g_2 securityType;
    private final WebView webView;
    private final ProgressBar indicator;
    private final FrameLayout webParent;

    private d_2(c_2 builder) {
        Activity activity = builder.activity;
        parent = builder.parent;
        layoutParams = builder.layoutParams;
        securityType = builder.securityType;
        webView = new WebView(activity);
        webParent = new FrameLayout(activity);
        webParent.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.defaultIndicator) {
            // A plain horizontal ProgressBar three density-scaled pixels high stands in for
            // AgentWeb's own animated indicator view.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            webParent.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        // Only JavaScript is switched on here. AgentWeb's default settings object also configures
        // storage, zoom and caching on the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        // The given client is set on the WebView directly, and without one the WebView's built-in
        // handling applies. AgentWeb instead wraps the caller's client in its own default client,
        // which also handles intent and phone links.
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** with(activity) */
    public static AgentBuilder a(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** back(): goes back in the page history; false when there is nothing to go back to. */
    public boolean a() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** getUrlLoader() */
    public UrlLoader g() {
        return new UrlLoader();
    }

    /** getWebCreator() */
    public WebCreator h() {
        return new WebCreator();
    }

    /** getAgentWebSettings() */
    public AgentWebSettings b() {
        return new AgentWebSettings();
    }

    /** getJsInterfaceHolder() */
    public JsInterfaceHolder e() {
        return new JsInterfaceHolder();
    }

    /** getWebLifeCycle() */
    public WebLifeCycle i() {
        return new WebLifeCycle();
    }

    /** AgentWeb.AgentBuilder */
    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** setAgentWebParent(parent, layoutParams) */
        public IndicatorBuilder a(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            c_2 builder = new c_2(activity);
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    /** AgentWeb.IndicatorBuilder */
    public static class IndicatorBuilder {
        private final c_2 builder;

        IndicatorBuilder(c_2 builder) {
            this.builder = builder;
        }

        /** useDefaultIndicator(): a thin progress bar along the top of the page. */
        public c_2 a() {
            builder.defaultIndicator = true;
            return builder;
        }
    }

    /** AgentWeb.CommonBuilder */
    public static class c_2 {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private g_2 securityType = g_2.DEFAULT_CHECK;
        private WebViewClient webViewClient;

        c_2(Activity activity) {
            this.activity = activity;
        }

        /** setSecurityType(type) */
        public c_2 a(g_2 type) {
            securityType = type;
            return this;
        }

        /** setWebViewClient(client) */
        public c_2 a(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** createAgentWeb() */
        public f_2 a() {
            return new f_2(new d_2(this));
        }
    }

    /** PreAgentWeb */
    public static class f_2 {
        private final d_2 agentWeb;
        private boolean ready;

        f_2(d_2 agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** ready(): puts the page into its parent. */
        public f_2 a() {
            if (!ready) {
                agentWeb.parent.addView(agentWeb.webParent, agentWeb.layoutParams);
                ready = true;
            }
            return this;
        }

        /** go(url) */
        public d_2 a(String url) {
            a();
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    /** AgentWeb.SecurityType */
    public enum g_2 {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /** IUrlLoader */
    public class UrlLoader {
        /** reload() */
        public void a() {
            webView.reload();
        }
    }

    /** WebCreator */
    public class WebCreator {
        /** getWebView() */
        public WebView c() {
            return webView;
        }
    }

    /** IAgentWebSettings */
    public class AgentWebSettings {
        /** getWebSettings() */
        public WebSettings a() {
            return webView.getSettings();
        }
    }

    /** JsInterfaceHolder */
    public class JsInterfaceHolder {
        /** addJavaObject(name, object); under STRICT_CHECK the object must have a @JavascriptInterface method. */
        public JsInterfaceHolder a(String name, Object object) {
            if (securityType == g_2.STRICT_CHECK && !hasJsInterfaceMethod(object)) {
                throw new IllegalArgumentException("This object has no method to add javascriptInterface");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJsInterfaceMethod(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.getAnnotation(JavascriptInterface.class) != null) {
                    return true;
                }
            }
            return false;
        }
    }

    /** WebLifeCycle */
    public class WebLifeCycle {
        /** onDestroy() */
        public void a() {
            webView.stopLoading();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }

        /** onPause() */
        public void b() {
            webView.onPause();
            webView.pauseTimers();
        }

        /** onResume() */
        public void c() {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}
