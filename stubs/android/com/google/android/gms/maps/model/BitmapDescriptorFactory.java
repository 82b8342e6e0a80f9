// Stand-in for Google Maps' BitmapDescriptorFactory (needs Google Play services).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    /**
     * Works without initialization, unlike Google Maps' factory, which throws until one is done.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
