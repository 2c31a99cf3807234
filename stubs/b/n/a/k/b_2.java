// Stand-in for OkGo 3.x com.lzy.okgo.request.PostRequest (minified name): a POST with a form or multipart body.
package b.n.a.k;

import b.n.a.k.d.BodyRequest;

import okhttp3.RequestBody;

public class b_2<T> extends BodyRequest<T, b_2<T>> {

    public b_2(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder().post(requestBody).build();
    }
}
