// Stand-in for AMap's com.amap.api.location.AMapLocation: a location fix with AMap's error code and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setCity(String city) {
        this.city = city;
    }

    // getErrorCode(): 0 means a usable fix
    public int m() {
        return errorCode;
    }

    // getCity()
    public String e() {
        return city;
    }
}
