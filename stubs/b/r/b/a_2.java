// Stand-in for Tencent QQ connect's com.tencent.connect.UserInfo (minified name): the QQ profile cannot be fetched without network, so it reports an error.
package b.r.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class a_2 {

    public a_2(Context context, QQToken token) {
    }

    // getUserInfo(IUiListener)
    public void a(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-2, "network unavailable", "QQ user info is not available offline"));
            }
        });
    }
}
