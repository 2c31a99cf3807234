// Stand-in for OkGo 3.x com.lzy.okgo.model.Response (minified name): the converted body or the failure of one call.
package b.n.a.j;

import okhttp3.Call;

public final class d_2<T> {
    private T body;
    private Throwable throwable;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> d_2<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        d_2<T> response = new d_2<>();
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> d_2<T> error(Call rawCall, okhttp3.Response rawResponse, Throwable throwable) {
        d_2<T> response = new d_2<>();
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    /** body() */
    public T a() {
        return body;
    }

    /** getException() */
    public Throwable d() {
        return throwable;
    }
}
