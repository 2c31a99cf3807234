// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption: holds the settings; the stand-in client does not depend on them.
package com.amap.api.location;

public class AMapLocationClientOption {

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private boolean wifiActiveScan = true;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    // setLocationMode(AMapLocationMode)
    public AMapLocationClientOption a(AMapLocationMode locationMode) {
        return setLocationMode(locationMode);
    }

    // setOnceLocation(boolean)
    public AMapLocationClientOption b(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    // setOnceLocationLatest(boolean)
    public AMapLocationClientOption c(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    // setNeedAddress(boolean)
    public AMapLocationClientOption d(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    // setWifiActiveScan(boolean)
    public AMapLocationClientOption a(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    // setInterval(long)
    public AMapLocationClientOption b(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        /**
         * Only value here; AMap also offers Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }
}
