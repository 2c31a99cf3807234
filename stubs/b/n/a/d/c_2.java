// Stand-in for OkGo 3.x com.lzy.okgo.callback.StringCallback (minified name): a callback whose result is the response body as a string.
package b.n.a.d;

public abstract class c_2 extends b_2<String> {

    @Override
    public String a(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        String s = body == null ? null : body.string();
        response.close();
        return s;
    }
}
