// Stand-in for AMap search's com.amap.api.services.core.LatLonPoint (minified name).
package b.b.a.b.d;

public class b_2 {

    private final double latitude;
    private final double longitude;

    public b_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // getLatitude()
    public double b() {
        return latitude;
    }

    // getLongitude()
    public double a() {
        return longitude;
    }
}
