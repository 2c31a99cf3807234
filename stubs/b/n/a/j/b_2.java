// Stand-in for OkGo 3.x com.lzy.okgo.model.HttpParams (minified name): the request's text values and file parts, in insertion order.
package b.n.a.j;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;

public class b_2 {
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    /** put(HttpParams) */
    public void put(b_2 params) {
        if (params != null) {
            if (params.urlParamsMap != null && !params.urlParamsMap.isEmpty()) urlParamsMap.putAll(params.urlParamsMap);
            if (params.fileParamsMap != null && !params.fileParamsMap.isEmpty()) fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    /** put(String, String, boolean...): a value replaces the key's earlier ones unless isReplace is false */
    public void a(String key, String value, boolean... isReplace) {
        if (isReplace != null && isReplace.length > 0) {
            putValue(key, value, isReplace[0]);
        } else {
            putValue(key, value, true);
        }
    }

    /** put(String, int, boolean...) */
    public void a(String key, int value, boolean... isReplace) {
        a(key, String.valueOf(value), isReplace);
    }

    /** put(String, String, boolean...) under its real name, as the files naming this class HttpParams call it */
    public void put(String key, String value, boolean... isReplace) {
        a(key, value, isReplace);
    }

    /** put(String, int, boolean...) under its real name */
    public void put(String key, int value, boolean... isReplace) {
        a(key, value, isReplace);
    }

    /** put(String, File, String): adds a file part under the key */
    public void a(String key, File file, String fileName) {
        if (key != null) {
            List<FileWrapper> fileWrappers = fileParamsMap.get(key);
            if (fileWrappers == null) {
                fileWrappers = new ArrayList<>();
                fileParamsMap.put(key, fileWrappers);
            }
            fileWrappers.add(new FileWrapper(file, fileName, guessMimeType(fileName)));
        }
    }

    /** putFileParams(String, List<File>): one file part per file, all under the key */
    public void a(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            for (File file : files) {
                a(key, file, file.getName());
            }
        }
    }

    /** clear() */
    public void a() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    private void putValue(String key, String value, boolean isReplace) {
        if (key != null && value != null) {
            List<String> urlValues = urlParamsMap.get(key);
            if (urlValues == null) {
                urlValues = new ArrayList<>();
                urlParamsMap.put(key, urlValues);
            }
            if (isReplace) urlValues.clear();
            urlValues.add(value);
        }
    }

    private static MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        fileName = fileName.replace("#", "");
        String contentType = fileNameMap.getContentTypeFor(fileName);
        if (contentType == null) return MEDIA_TYPE_STREAM;
        return MediaType.parse(contentType);
    }

    public static class FileWrapper {
        public File file;
        public String fileName;
        public MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
