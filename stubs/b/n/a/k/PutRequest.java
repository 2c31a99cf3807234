// Stand-in for OkGo 3.x com.lzy.okgo.request.PutRequest: a PUT with a form or multipart body.
package b.n.a.k;

import b.n.a.k.d.BodyRequest;

import okhttp3.RequestBody;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder().put(requestBody).build();
    }
}
