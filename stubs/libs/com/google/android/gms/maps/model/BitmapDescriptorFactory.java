/*
 * Part of a plain stand-in for Google Maps (play-services-maps is not served here): icons from
 * the app's drawables.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
