// Stand-in for AMap's com.amap.api.maps.model.LatLng (minified name): a latitude/longitude pair.
package com.amap.api.maps.n;

import android.os.Parcel;
import android.os.Parcelable;

public class p implements Parcelable {

    // latitude
    public final double a;
    // longitude
    public final double b;

    public p(double latitude, double longitude) {
        // Stored as given; AMap's LatLng clamps latitude to ±90 and wraps longitude into
        // −180..180.
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(a);
        dest.writeDouble(b);
    }

    public static final Creator<p> CREATOR = new Creator<p>() {
        @Override
        public p createFromParcel(Parcel source) {
            return new p(source.readDouble(), source.readDouble());
        }

        @Override
        public p[] newArray(int size) {
            return new p[size];
        }
    };
}
