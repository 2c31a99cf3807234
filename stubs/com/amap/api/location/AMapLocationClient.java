// Stand-in for AMap's com.amap.api.location.AMapLocationClient: once started, hands one fixed fix (central Beijing) to its listener on the main thread; no network.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = new AMapLocation("lbs");
            location.setLatitude(39.908722);
            location.setLongitude(116.397499);
            location.setCity("北京市");
            location.setErrorCode(0);
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    // setLocationListener(AMapLocationListener)
    public void a(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    // setLocationOption(AMapLocationClientOption)
    public void a(AMapLocationClientOption option) {
        setLocationOption(option);
    }

    // startLocation()
    public void b() {
        handler.removeCallbacks(deliver);
        // Delivers exactly one fix whatever the option says; AMap keeps sending one each interval
        // unless once-location is set.
        handler.post(deliver);
    }

    // stopLocation()
    public void c() {
        handler.removeCallbacks(deliver);
    }
}
