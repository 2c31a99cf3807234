// Stand-in for AMap's com.amap.api.maps.model.LatLng (minified name): a latitude/longitude pair.
package com.amap.api.maps.n;

public class p {

    // latitude
    public final double a;
    // longitude
    public final double b;

    public p(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }
}
