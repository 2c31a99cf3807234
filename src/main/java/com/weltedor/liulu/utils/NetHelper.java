/*
 * Sends the app's network requests through a request library and routes each reply through one
 * shared handler. Most methods join the relative URL with buildUrl, attach the stored token with
 * withToken, and register an anonymous callback whose body-reading override returns the raw
 * response string. The variants differ in the number passed (50000 or 5000) and in whether they
 * show the shared loading dialog. Replies go to handleResponse, which parses the JSON code, sends
 * codes 10 and 11 to a forced re-login, toasts the msg of any other nonzero code, and passes the
 * body and code on to the caller.
 */
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.c.DownloadCallback;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.dialog.LoadingDialog;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.main.MainActivity;

import java.io.EOFException;
import java.io.File;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {
    /**
     * One dialog shared by every request that shows one. showLoadingDialog sets it and
     * dismissLoadingDialog sets it back to null, so a non-null dialog that is no longer showing is
     * replaced on the next show.
     */
    private static LoadingDialog loadingDialog;

    /**
     * The method value picks the factory call: 0, 1 and 2 each use their own, and any other value
     * falls back to the same call as 0. This variant shows the loading dialog in the given
     * context.
     */
    public static void requestByMethod(final int method, final String url, final Context context, b.n.a.j.b_2 params, final StringCallback callback) {
        b.n.a.k.d.e_2 request;
        switch (method) {
            case 0:
                request = b.n.a.a_2.a(buildUrl(url));
                break;
            case 1:
                request = b.n.a.a_2.b(buildUrl(url));
                break;
            case 2:
                request = b.n.a.a_2.c(buildUrl(url));
                break;
            default:
                request = b.n.a.a_2.a(buildUrl(url));
                break;
        }
        // The same buildUrl value is what the dialog's dismiss listener in showLoadingDialog
        // passes on, so the two must keep being built identically.
        request.a((Object) buildUrl(url));
        request.a(3);
        request.a(50000L);
        // params may be null here; withToken creates them when needed.
        request.a(withToken(params));
        request.a(new b.n.a.d.b_2<String>() {
            @Override
            public String a(okhttp3.Response response) throws java.io.IOException, EOFException, InterruptedIOException, ProtocolException {
                // Reads the whole OkHttp body as a string, which OkHttp allows only once per
                // response.
                String result = response.body().string();
                return result;
            }

            @Override
            public void c(b.n.a.j.d_2<String> response) {
                // Forwards response.a() straight to the caller with code 0, without
                // handleResponse's JSON code check.
                callback.onProgress(response.a(), 0);
            }

            @Override
            public void a(b.n.a.j.c_2 call) {

            }

            @Override
            public void a(b.n.a.j.d_2<String> response) {
                // Logs the url with response.a() and response.d(), then hands the whole response
                // to onResult; no toast or re-login happens on this path.
                com.blankj.utilcode.util.c_2.a(url + "response失败：" + response.a() + "=============" + response.d());
                callback.onResult(response);
            }

            @Override
            public void a(b.n.a.k.d.e_2<String, ? extends b.n.a.k.d.e_2> request) {
                // If the shared dialog is already showing for another request, no second one
                // appears.
                showLoadingDialog(context, url);
            }

            @Override
            public void a() {
                // Because all requests share one dialog, the first one to end closes it even while
                // others are still running.
                dismissLoadingDialog();
            }

            @Override
            public void b(b.n.a.j.d_2<String> response) {
                String response1 = response.a();
                Log.d("OkGo", response1);
                // Goes through handleResponse, so the caller's onProgress gets the parsed code,
                // and replies with codes 10 and 11 never reach it.
                NetHelper.handleResponse(url, response, callback);
            }
        });
    }

    /**
     * Uses the same method dispatch as requestByMethod, but shows no dialog and passes 5000
     * instead of 50000. The callback may be null: the error path checks it, and handleResponse
     * checks it too.
     */
    public static void requestByMethodSimple(final int method, final String url, b.n.a.j.b_2 params, final StringCallback callback) {
        b.n.a.k.d.e_2 request;
        switch (method) {
            case 0:
                request = b.n.a.a_2.a(buildUrl(url));
                break;
            case 1:
                request = b.n.a.a_2.b(buildUrl(url));
                break;
            case 2:
                request = b.n.a.a_2.c(buildUrl(url));
                break;
            default:
                request = b.n.a.a_2.a(buildUrl(url));
                break;
        }
        request.a((Object) buildUrl(url));
        request.a(3);
        request.a(5000L);
        request.a(withToken(params));
        request.a(new b.n.a.d.b_2<String>() {
            @Override
            public String a(okhttp3.Response response) throws java.io.IOException, EOFException, InterruptedIOException, ProtocolException {
                String result = response.body().string();
                return result;
            }

            @Override
            public void c(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void a(b.n.a.j.c_2 call) {

            }

            @Override
            public void a(b.n.a.j.d_2<String> response) {
                // A null callback is allowed, so the request can be sent without anyone listening
                // for the result.
                if (callback != null) {
                    com.blankj.utilcode.util.c_2.a(url + "response失败：" + response.a() + "=============" + response.d());
                    callback.onResult(response);
                }
            }

            @Override
            public void a(b.n.a.k.d.e_2<String, ? extends b.n.a.k.d.e_2> request) {
            }

            @Override
            public void a() {
            }

            @Override
            public void b(b.n.a.j.d_2<String> response) {
                String response1 = response.a();
                Log.d("OkGo", response1);
                NetHelper.handleResponse(url, response, callback);
            }
        });
    }

    /**
     * Always uses the same factory call as postRequest, with the result cast to b.n.a.k.b_2 so a
     * file can be attached under key. Unlike withToken, this adds the token unconditionally, even
     * when the stored token is null or params already hold one.
     */
    public static void uploadFile(final String url, final Activity activity, b.n.a.j.b_2 params, String key, File file, final DownloadCallback callback) {
        if (params == null)
            params = new b.n.a.j.b_2();
        params.a("token", getToken());

        b.n.a.k.b_2 request = (b.n.a.k.b_2) b.n.a.a_2.b(buildUrl(url));
        request.a(activity);
        request.a(params);
        // file.getName() throws on a null file before anything is sent.
        request.a(key, file, file.getName());
        request.a(new b.n.a.d.c_2() {
            @Override
            public void b(b.n.a.j.d_2<String> response) {
                NetHelper.handleResponse(url, response, callback);
            }

            @Override
            public void a(b.n.a.j.c_2 call) {
                // Unlike the string requests, this one passes the call object out through
                // callback.onAttach.
                callback.onAttach(call);
            }

            @Override
            public void a(b.n.a.j.d_2<String> response) {
                com.blankj.utilcode.util.c_2.a(url + "  response失败：" + response.a() + "=============" + response.d());
                callback.onResult(response);
                // Both this override and a() dismiss the dialog; the null check in
                // dismissLoadingDialog makes the second call do nothing.
                NetHelper.dismissLoadingDialog();
            }

            @Override
            public void a(b.n.a.k.d.e_2<String, ? extends b.n.a.k.d.e_2> request) {
                // onRequestStart runs before the dialog is shown.
                callback.onRequestStart();
                NetHelper.showLoadingDialog(activity, url);
            }

            @Override
            public void a() {
                // callback.onStart runs just before the dialog closes, in the same override that
                // closes it.
                callback.onStart();
                NetHelper.dismissLoadingDialog();
            }


        });
    }

    /**
     * This behaves like requestByMethod with method 1, except that b() does not log the body. A
     * POST, as its name says: callers hand it files (real-name photos, refund and evaluation
     * pictures), which a GET would drop.
     */
    public static void postWithDialog(final String url, final Context context, b.n.a.j.b_2 params, final StringCallback callback) {
        b.n.a.k.d.e_2 request = b.n.a.a_2.b(buildUrl(url));
        request.a((Object) buildUrl(url));
        request.a(3);
        request.a(50000L);
        request.a(withToken(params));
        request.a(new b.n.a.d.b_2<String>() {
            @Override
            public String a(okhttp3.Response response) throws java.io.IOException, EOFException, InterruptedIOException, ProtocolException {
                String result = response.body().string();
                return result;
            }

            @Override
            public void c(b.n.a.j.d_2<String> response) {
                callback.onProgress(response.a(), 0);
            }

            @Override
            public void a(b.n.a.j.c_2 call) {

            }

            @Override
            public void a(b.n.a.j.d_2<String> response) {
                com.blankj.utilcode.util.c_2.a(url + "response失败：" + response.a() + "=============" + response.d());
                callback.onResult(response);
            }

            @Override
            public void a(b.n.a.k.d.e_2<String, ? extends b.n.a.k.d.e_2> request) {
                showLoadingDialog(context, url);
            }

            @Override
            public void a() {
                dismissLoadingDialog();
            }

            @Override
            public void b(b.n.a.j.d_2<String> response) {
                NetHelper.handleResponse(url, response, callback);
            }
        });
    }

    /**
     * Uses the factory call that method 1 selects, passes 5000, shows no dialog, and accepts a
     * null callback.
     */
    public static void postRequest(final String url, b.n.a.j.b_2 params, final StringCallback callback) {
        b.n.a.k.d.e_2 request = b.n.a.a_2.b(buildUrl(url));
        request.a((Object) buildUrl(url));
        request.a(3);
        request.a(5000L);
        request.a(withToken(params));
        request.a(new b.n.a.d.b_2<String>() {
            @Override
            public String a(okhttp3.Response response) throws java.io.IOException, EOFException, InterruptedIOException, ProtocolException {
                String result = response.body().string();
                return result;
            }

            @Override
            public void c(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void a(b.n.a.j.c_2 call) {

            }

            @Override
            public void a(b.n.a.j.d_2<String> response) {
                if (callback != null) {
                    com.blankj.utilcode.util.c_2.a(url + "response失败：" + response.a() + "=============" + response.d());
                    callback.onResult(response);
                }
            }

            @Override
            public void a(b.n.a.k.d.e_2<String, ? extends b.n.a.k.d.e_2> request) {
            }

            @Override
            public void a() {
            }

            @Override
            public void b(b.n.a.j.d_2<String> response) {

                String response1 = response.a();
                Log.d("OkGo", response1);
                NetHelper.handleResponse(url, response, callback);
            }
        });

    }

    /**
     * Takes url exactly as given: unlike every other method, it skips buildUrl and withToken, so
     * the caller must pass a complete address, and no token is sent.
     */
    public static void getRequest(final String url, final StringCallback callback) {
        b.n.a.k.d.e_2 request = b.n.a.a_2.a(url);
        request.a((Object) url);
        request.a(3);
        request.a(5000L);
        request.a(new b.n.a.d.b_2<String>() {
            @Override
            public String a(okhttp3.Response response) throws java.io.IOException, EOFException, InterruptedIOException, ProtocolException {
                String result = response.body().string();
                return result;
            }

            @Override
            public void c(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void a(b.n.a.j.c_2 call) {

            }

            @Override
            public void a(b.n.a.j.d_2<String> response) {
                if (callback != null) {
                    com.blankj.utilcode.util.c_2.a(url + "response失败：" + response.a() + "=============" + response.d());
                    callback.onResult(response);
                }
            }

            @Override
            public void a(b.n.a.k.d.e_2<String, ? extends b.n.a.k.d.e_2> request) {
            }

            @Override
            public void a() {
            }

            @Override
            public void b(b.n.a.j.d_2<String> response) {

                String response1 = response.a();
                // Sends the body straight to onProgress with code 0, skipping handleResponse, so
                // there is no JSON parsing, toast or re-login. The callback must be non-null here,
                // even though the error path checks it.
                callback.onProgress(response1, 0);
            }
        });
    }

    /**
     * Concatenates host, API path and url with no separator added, e.g. an API path "/api/" and
     * url "user/info" give host + "/api/user/info". It reads ApiUrls.current on each call, so
     * changing current affects every later request and the dismiss listener's value.
     */
    private static String buildUrl(String url) {
        return ApiUrls.current.getHost() + ApiUrls.current.getApiPath() + url;
    }

    private static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // A request that ends closes the dialog without cancelling the one it was shown for;
            // only closing it by back cancels that request.
            loadingDialog.setOnDismissListener(null);
            loadingDialog.dismiss();
            loadingDialog.cancel();
            // Set to null so that the next showLoadingDialog builds a new dialog in its own
            // context.
            loadingDialog = null;
        }
    }

    /**
     * Returns early while a dialog is already showing, so a later request's url gets no listener.
     * Only the url of the request that opened the dialog is passed on when it closes.
     */
    private static void showLoadingDialog(Context context, final String url) {
        if (loadingDialog != null && loadingDialog.isShowing())
            return;

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // Width and height come from the same 100.0F conversion, so the dialog window is square.
        param.width = com.blankj.utilcode.util.e_2.a(100.0F);
        param.height = com.blankj.utilcode.util.e_2.a(100.0F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(param);
        // Color 0 is fully transparent, so only the dialog's own content shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // cancel the requests tagged with this url once the dialog closes
                b.n.a.a_2.i().a((Object) buildUrl(url));
            }
        });
    }


    /**
     * Does nothing when callback is null. The body must be a JSON object with an int code. If
     * parsing fails, or code or msg is missing, the JSONException is only printed and the caller
     * hears nothing.
     */
    private static void handleResponse(String url, b.n.a.j.d_2<String> response, DownloadCallback callback) {
        if (callback != null) {
            String jsonResponse = response.a();
            com.blankj.utilcode.util.c_2.a(url + "获取网络数据:" + jsonResponse);
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                int code = jsonObject.getInt("code");
                // Codes 10 and 11 end the session. The app shows the matching toast, calls
                // PrefsStore.clear2, finishes all activities, then starts MainActivity and
                // LoginActivity in that order; the callback is never called.
                if ( code==10 || code==11) {
                    if(code==11){
                        ToastUtils.show(MyApplication.appContext, "您的账号在其他设备登录，请重新登录");
                    }
                    if(code==10){
                        ToastUtils.show(MyApplication.appContext, "请先登录");
                    }
                    PrefsStore.clear2();
                    ActivityUtils.finishAll();
                    AppHelper.startActivity(MyApplication.appContext, MainActivity.class);
                    AppHelper.startActivity(MyApplication.appContext, LoginActivity.class);
                    return;
                }
                // Any other nonzero code toasts the server's msg and still reaches the caller,
                // e.g. code 2 shows msg and then calls onProgress(body, 2). Code 0 passes through
                // without a toast.
                if (code != 0) {
                    ToastUtils.show(MyApplication.appContext, jsonObject.getString("msg"));
                }
                callback.onProgress(jsonResponse, code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The app's server answers every request the same way: the callback gets its code as the upload's does. */
    private static void handleResponse(String url, b.n.a.j.d_2<String> response, final StringCallback callback) {
        // The DownloadCallback overload only ever calls onProgress, so forwarding that one method
        // is enough.
        handleResponse(url, response, new DownloadCallback() {
            @Override
            public void onProgress(String body, int code) {
                if (callback != null)
                    callback.onProgress(body, code);
            }
        });
    }

    /** Every request to the app's server carries the stored token, as uploadFile's does; a token the caller put stays. */
    private static b.n.a.j.b_2 withToken(b.n.a.j.b_2 params) {
        if (params == null)
            params = new b.n.a.j.b_2();
        if (getToken() != null && !params.urlParamsMap.containsKey("token"))
            params.a("token", getToken());
        // When params is non-null, the same object is returned, so the caller's params are changed
        // in place.
        return params;
    }

    /**
     * Read from PrefsStore on every call rather than cached, so a token stored later is picked up
     * by the next request.
     */
    private static String getToken() {
        return PrefsStore.getToken();
    }

}
