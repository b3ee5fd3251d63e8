/*
 * Stand-in for Google Maps' camera move (see SupportMapFragment.java): the map draws nothing, so
 * the move carries nothing.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
