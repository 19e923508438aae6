/*
 * Part of a plain stand-in for Google Maps (play-services-maps is not served here; a map renderer
 * is not rebuilt). It keeps the markers it is given and the camera, and its MapView draws the
 * markers as plain dots over a blank ground: no tiles, no network.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** The highest zoom the camera takes, as on the real map. */
    private static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Moves the camera. Bounds are fitted into the view less the padding on each side: the centre
     * of the bounds, at the highest zoom that shows them whole (a view not laid out yet counts as
     * 256 px square).
     */
    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            int width = mapView.getWidth() > 0 ? mapView.getWidth() : 256;
            int height = mapView.getHeight() > 0 ? mapView.getHeight() : 256;
            double spanLng = update.bounds.northeast.longitude - update.bounds.southwest.longitude;
            double spanLat = update.bounds.northeast.latitude - update.bounds.southwest.latitude;
            double zoom = MAX_ZOOM;
            if (spanLng > 0) {
                zoom = Math.min(zoom, zoomFor(width - 2 * update.padding, spanLng));
            }
            if (spanLat > 0) {
                zoom = Math.min(zoom, zoomFor(height - 2 * update.padding, spanLat));
            }
            camera = new CameraPosition(update.bounds.getCenter(), (float) Math.max(0, zoom));
        }
        mapView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Pixels per degree at the zoom: the whole world (360 degrees) is 256 px wide at zoom 0. */
    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    private static double zoomFor(int pixels, double degrees) {
        return Math.log(Math.max(1, pixels) * 360 / (256 * degrees)) / Math.log(2);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // No touch on the stand-in's dots: nothing calls the listener.
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        // The stand-in shows no info windows.
    }
}
