// Stand-in for OkGo 3.x com.lzy.okgo.callback.AbsCallback (minified name): the callback a request reports to, every method but convertResponse on the main thread.
package b.n.a.d;

import b.n.a.j.c_2;
import b.n.a.j.d_2;
import b.n.a.k.d.e_2;

public abstract class b_2<T> {

    /** convertResponse(okhttp3.Response): turns the raw response into T, on OkHttp's thread */
    public abstract T a(okhttp3.Response response) throws Throwable;

    /** onStart(Request) */
    public void a(e_2<T, ? extends e_2> request) {
    }

    /** onSuccess(Response) */
    public abstract void b(d_2<T> response);

    /** onCacheSuccess(Response) */
    public void c(d_2<T> response) {
    }

    /** onError(Response) */
    public void a(d_2<T> response) {
        Throwable throwable = response.d();
        if (throwable != null) throwable.printStackTrace();
    }

    /** onFinish() */
    public void a() {
    }

    /** uploadProgress(Progress) */
    public void a(c_2 progress) {
    }
}
