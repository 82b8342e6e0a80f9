// Stand-in for Google Maps' BitmapDescriptor (needs Google Play services): the drawable of an icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    /**
     * Google Maps' BitmapDescriptor has no readable resource id.
     */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
