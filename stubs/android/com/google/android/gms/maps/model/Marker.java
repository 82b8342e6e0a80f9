// Stand-in for Google Maps' Marker (needs Google Play services): a marker the map was given.
package com.google.android.gms.maps.model;

/**
 * Only reads back its position and icon; it has none of Google Maps' setters, remove or info
 * window calls.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
