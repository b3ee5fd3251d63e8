/*
 * Stand-in for Google Maps' marker image (see SupportMapFragment.java): the default pin in a hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
