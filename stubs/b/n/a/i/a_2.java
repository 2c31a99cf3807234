// Stand-in for OkGo 3.x com.lzy.okgo.interceptor.HttpLoggingInterceptor (minified name): an okhttp3 interceptor that logs each request and response through java.util.logging.
package b.n.a.i;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;

public class a_2 implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Level */
    public enum a_3 {
        NONE, BASIC, HEADERS, BODY
    }

    private volatile a_3 printLevel = a_3.NONE;
    private java.util.logging.Level colorLevel;
    private Logger logger;

    public a_2(String tag) {
        logger = Logger.getLogger(tag);
    }

    /** setPrintLevel(Level) */
    public void a(a_3 level) {
        printLevel = level;
    }

    /** setColorLevel(java.util.logging.Level) */
    public void a(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == a_3.NONE) {
            return chain.proceed(request);
        }

        logForRequest(request, chain);

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        return logForResponse(response, tookMs);
    }

    /**
     * An exception thrown while the body is written leaves this method and fails the call before
     * the END line is logged; OkGo's interceptor catches and prints such exceptions and still logs
     * the END line.
     */
    private void logForRequest(Request request, Chain chain) throws IOException {
        boolean logBody = (printLevel == a_3.BODY);
        boolean logHeaders = (printLevel == a_3.BODY || printLevel == a_3.HEADERS);
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        String protocol = chain.connection() != null ? chain.connection().protocol().toString() : "http/1.1";

        log("--> " + request.method() + ' ' + request.url() + ' ' + protocol);
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    log("\tContent-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    log("\tContent-Length: " + requestBody.contentLength());
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    log("\t" + name + ": " + headers.value(i));
                }
            }
            log(" ");
            if (logBody && hasRequestBody) {
                if (isPlaintext(requestBody.contentType())) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    log("\tbody:" + buffer.readString(getCharset(requestBody.contentType())));
                } else {
                    log("\tbody: maybe [binary body], omitted!");
                }
            }
        }
        log("--> END " + request.method());
    }

    private Response logForResponse(Response response, long tookMs) throws IOException {
        boolean logBody = (printLevel == a_3.BODY);
        boolean logHeaders = (printLevel == a_3.BODY || printLevel == a_3.HEADERS);

        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                log("\t" + headers.name(i) + ": " + headers.value(i));
            }
            log(" ");
            if (logBody && HttpHeaders.hasBody(response)) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) return response;
                MediaType contentType = responseBody.contentType();
                if (isPlaintext(contentType)) {
                    byte[] bytes = responseBody.bytes();
                    log("\tbody:" + new String(bytes, getCharset(contentType)));
                    ResponseBody body = ResponseBody.create(contentType, bytes);
                    response = response.newBuilder().body(body).build();
                } else {
                    log("\tbody: maybe [binary body], omitted!");
                }
            }
        }
        log("<-- END HTTP");
        return response;
    }

    private static Charset getCharset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

    private static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") || subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")) {
                return true;
            }
        }
        return false;
    }
}
