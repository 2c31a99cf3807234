// Stand-in for OkGo 3.x com.lzy.okgo.request.base.BodyRequest: a request that sends its params as a form body, or as multipart when it has files.
package b.n.a.k.d;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends e_2<T, R> {

    public BodyRequest(String url) {
        super(url);
    }

    /** params(String, File, String) */
    @SuppressWarnings("unchecked")
    public R a(String key, File file, String fileName) {
        params.a(key, file, fileName);
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // The body is chosen only by whether a file param exists; this stub has none of OkGo's
        // isMultipart, upString, upJson or upBytes, so a forced multipart body or a raw body
        // cannot be sent.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    bodyBuilder.add(entry.getKey(), value);
                }
            }
            return bodyBuilder.build();
        } else {
            MultipartBody.Builder multipartBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipartBodybuilder.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<b.n.a.j.b_2.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
                for (b.n.a.j.b_2.FileWrapper fileWrapper : entry.getValue()) {
                    RequestBody fileBody = RequestBody.create(fileWrapper.contentType, fileWrapper.file);
                    multipartBodybuilder.addFormDataPart(entry.getKey(), fileWrapper.fileName, fileBody);
                }
            }
            return multipartBodybuilder.build();
        }
    }

    protected okhttp3.Request.Builder generateRequestBuilder() {
        return new okhttp3.Request.Builder().url(url).tag(tag);
    }
}
