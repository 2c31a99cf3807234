// Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request (minified name): builds one okhttp3 call from url, tag and params, and runs it with retry, reporting to the callback on the main thread.
package b.n.a.k.d;

import android.os.Handler;

import b.n.a.a_2;
import b.n.a.j.d_2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

/**
 * Unlike OkGo's Request, this stub has no cacheMode, headers or converter setters, so every call
 * goes to the network with no added headers, and the callback itself converts the response.
 */
public abstract class e_2<T, R extends e_2> {
    protected String url;
    protected String baseUrl;
    protected Object tag;
    protected int retryCount;
    protected long cacheTime;
    protected b.n.a.j.b_2 params = new b.n.a.j.b_2();
    protected b.n.a.d.b_2<T> callback;
    protected okhttp3.Request mRequest;

    private Call rawCall;
    private int currentRetryCount;

    public e_2(String url) {
        this.url = url;
        baseUrl = url;
        retryCount = a_2.i().getRetryCount();
    }

    /** tag(Object) */
    @SuppressWarnings("unchecked")
    public R a(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** retryCount(int): how often a call that timed out is sent again */
    @SuppressWarnings("unchecked")
    public R a(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** cacheTime(long): kept, but read only by a cache mode, and requests here use none */
    @SuppressWarnings("unchecked")
    public R a(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** params(HttpParams) */
    @SuppressWarnings("unchecked")
    public R a(b.n.a.j.b_2 params) {
        this.params.put(params);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /** A fresh okhttp3 call; a request body is wrapped so that its upload progress is reported. */
    public Call getRawCall() {
        RequestBody requestBody = generateRequestBody();
        if (requestBody != null) {
            ProgressRequestBody<T> progressRequestBody = new ProgressRequestBody<>(requestBody, callback);
            mRequest = generateRequest(progressRequestBody);
        } else {
            mRequest = generateRequest(null);
        }
        // This stub always uses the shared client, since it has no client(OkHttpClient) setter; in
        // OkGo a request can carry its own client.
        return a_2.i().getOkHttpClient().newCall(mRequest);
    }

    /** execute(Callback): onStart, then onSuccess or onError, then onFinish, each posted to the main thread */
    public void a(b.n.a.d.b_2<T> callback) {
        this.callback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                e_2.this.callback.a(e_2.this);
                try {
                    rawCall = getRawCall();
                } catch (Throwable throwable) {
                    d_2<T> error = d_2.error(rawCall, null, throwable);
                    e_2.this.callback.a(error);
                    return;
                }
                requestNetworkAsync();
            }
        });
    }

    private void requestNetworkAsync() {
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && currentRetryCount < retryCount) {
                    currentRetryCount++;
                    rawCall = getRawCall();
                    rawCall.enqueue(this);
                } else {
                    if (!call.isCanceled()) {
                        onError(d_2.<T>error(call, null, e));
                    }
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int responseCode = response.code();
                if (responseCode == 404 || responseCode >= 500) {
                    onError(d_2.<T>error(call, response, new IOException("network error! http response code is 404 or 5xx!")));
                    return;
                }
                try {
                    T body = callback.a(response);
                    onSuccess(d_2.success(body, call, response));
                } catch (Throwable throwable) {
                    onError(d_2.<T>error(call, response, throwable));
                }
            }
        });
    }

    private void onSuccess(final d_2<T> success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.b(success);
                callback.a();
            }
        });
    }

    private void onError(final d_2<T> error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.a(error);
                callback.a();
            }
        });
    }

    void runOnUiThread(Runnable runnable) {
        Handler delivery = a_2.i().getDelivery();
        delivery.post(runnable);
    }
}
