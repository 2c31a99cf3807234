// Stand-in for OkGo 3.x com.lzy.okgo.request.GetRequest: a GET whose text params go into the query string (file params are not sent).
package b.n.a.k;

import b.n.a.k.d.e_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GetRequest<T> extends e_2<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        url = createUrlFromParams(baseUrl, params.urlParamsMap);
        // This stub builds the request without headers, whereas OkGo's GetRequest starts from a
        // builder that already carries the request's headers.
        return new okhttp3.Request.Builder().get().url(url).tag(tag).build();
    }

    private static String createUrlFromParams(String url, Map<String, List<String>> params) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) sb.append("&");
            else sb.append("?");
            for (Map.Entry<String, List<String>> urlParams : params.entrySet()) {
                for (String value : urlParams.getValue()) {
                    String urlValue = URLEncoder.encode(value, "UTF-8");
                    sb.append(urlParams.getKey()).append("=").append(urlValue).append("&");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
