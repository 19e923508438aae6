/*
 * Part of a plain stand-in for Google Maps (play-services-maps is not served here): a marker's
 * icon, kept as the drawable resource it names.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
