/*
 * Stand-in for Google Maps' map (see SupportMapFragment.java): draws nothing and records the
 * markers added.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }

    /**
     * Does nothing here, whereas Google Maps animates the camera to the update.
     */
    public void animateCamera(CameraUpdate update) {
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
