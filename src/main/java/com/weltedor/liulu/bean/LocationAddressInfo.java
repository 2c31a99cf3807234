// The app's own missing LocationAddressInfo: one place found by the place search.
package com.weltedor.liulu.bean;

import java.io.Serializable;

/**
 * Serializable: the search screen returns it in its result intent.
 */
public class LocationAddressInfo implements Serializable {
    /**
     * Only the constructor sets these; no getter exposes the coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * Both strings are stored as given, null included.
     */
    private String text;
    private String title;

    /**
     * text is the address, title the place's name.
     */
    public LocationAddressInfo(double latitude, double longitude, String text, String title) {
        // The argument order is latitude then longitude; swapping them would still compile and
        // silently misplace the point.
        this.latitude = latitude;
        this.longitude = longitude;
        this.text = text;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
