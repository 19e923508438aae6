/*
 * Part of a plain stand-in for Google Maps (play-services-maps is not served here): a marker kept
 * by its GoogleMap until it is removed.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final MarkerOptions options;
    private final GoogleMap map;

    public Marker(MarkerOptions options, GoogleMap map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /** The drawable resource of the marker's icon, or 0 when it has none. */
    public int getIconResource() {
        return options.icon == null ? 0 : options.icon.resourceId;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
