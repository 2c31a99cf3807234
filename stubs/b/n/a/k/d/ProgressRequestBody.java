// Stand-in for OkGo 3.x com.lzy.okgo.request.base.ProgressRequestBody: a request body that reports the bytes written as upload progress on the main thread.
package b.n.a.k.d;

import android.os.Handler;
import android.os.SystemClock;

import b.n.a.a_2;
import b.n.a.j.c_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody<T> extends RequestBody {
    private RequestBody requestBody;
    private b.n.a.d.b_2<T> callback;

    ProgressRequestBody(RequestBody requestBody, b.n.a.d.b_2<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private void onProgress(final c_2 progress) {
        Handler delivery = a_2.i().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(progress);
                }
            }
        });
    }

    private final class CountingSink extends ForwardingSink {
        private c_2 progress;
        private long lastRefreshTime;

        CountingSink(Sink delegate) {
            super(delegate);
            progress = new c_2();
            progress.totalSize = contentLength();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            progress.currentSize += byteCount;
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastRefreshTime >= a_2.REFRESH_TIME || progress.currentSize == progress.totalSize) {
                // Only currentSize and fraction change here; OkGo's Progress.changeProgress also
                // works out the upload speed, which this stub leaves unset.
                progress.fraction = progress.currentSize * 1.0f / progress.totalSize;
                lastRefreshTime = currentTime;
                onProgress(progress);
            }
        }
    }
}
