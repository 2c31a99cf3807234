// Stand-in for AMap search's com.amap.api.services.core.PoiItem (minified name): a place with its point, name and address.
package b.b.a.b.d;

public class c_2 {

    private final b_2 point;
    private final String title;
    private final String snippet;

    public c_2(b_2 point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    // getLatLonPoint()
    public b_2 a() {
        return point;
    }

    // getTitle()
    public String b() {
        return title;
    }

    // getSnippet(): the address
    public String c() {
        return snippet;
    }
}
