// Stand-in for AMap search's com.amap.api.services.core.PoiItem (minified name): a place with its point, name, address and region.
package b.b.a.b.d;

public class c_2 {

    private final b_2 point;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    public c_2(b_2 point, String title, String snippet, String provinceName, String cityName, String adName) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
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

    // getProvinceName()
    public String d() {
        return provinceName;
    }

    // getCityName()
    public String e() {
        return cityName;
    }

    // getAdName(): the district
    public String f() {
        return adName;
    }
}
