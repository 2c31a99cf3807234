// Stand-in for OkGo 3.x com.lzy.okgo.OkGo (minified name): the shared okhttp3 client, the main-thread delivery and the request factories.
package b.n.a;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import b.n.a.k.GetRequest;
import b.n.a.k.PutRequest;
import b.n.a.k.b_2;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class a_2 {
    public static final long DEFAULT_MILLISECONDS = 60000;
    public static final long REFRESH_TIME = 300;

    private Application context;
    private Handler mDelivery;
    private OkHttpClient okHttpClient;
    private int mRetryCount;

    private a_2() {
        mDelivery = new Handler(Looper.getMainLooper());
        mRetryCount = 3;
        // No interceptor is added to this client, whereas OkGo's default client also logs through
        // its HttpLoggingInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClient = builder.build();
    }

    private static class OkGoHolder {
        private static a_2 holder = new a_2();
    }

    /** getInstance() */
    public static a_2 i() {
        return OkGoHolder.holder;
    }

    /** get(String) */
    public static <T> GetRequest<T> a(String url) {
        return new GetRequest<>(url);
    }

    /** post(String) */
    public static <T> b_2<T> b(String url) {
        return new b_2<>(url);
    }

    /** put(String) */
    public static <T> PutRequest<T> c(String url) {
        return new PutRequest<>(url);
    }

    /** init(Application) */
    public a_2 a(Application app) {
        context = app;
        return this;
    }

    /** setOkHttpClient(OkHttpClient) */
    public a_2 a(OkHttpClient okHttpClient) {
        // Null is stored as given; OkGo checks the client here and throws on null.
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** cancelTag(Object): cancels the queued and running calls whose request carries this tag */
    public void a(Object tag) {
        if (tag == null) return;
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public int getRetryCount() {
        return mRetryCount;
    }
}
