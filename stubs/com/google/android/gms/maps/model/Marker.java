/*
 * Stand-in for Google Maps' placed marker (see SupportMapFragment.java).
 */
package com.google.android.gms.maps.model;

public final class Marker {
}
