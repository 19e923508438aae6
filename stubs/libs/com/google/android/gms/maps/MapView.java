/*
 * Part of a plain stand-in for Google Maps (play-services-maps is not served here; a map renderer
 * is not rebuilt). The view of a GoogleMap: a blank ground with the map's markers drawn as plain
 * dots (each marker's icon, itself a dot, or a red dot) with their titles, where the camera puts them.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Hands the map to the callback on the main thread, after the current work, as the real one does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 230, 220));
        CameraPosition camera = map.getCameraPosition();
        double scale = GoogleMap.pixelsPerDegree(camera.zoom);
        int radius = Math.round(6 * getResources().getDisplayMetrics().density);
        for (Marker marker : map.getMarkers()) {
            int x = (int) Math.round(getWidth() / 2.0 + (marker.getPosition().longitude - camera.target.longitude) * scale);
            int y = (int) Math.round(getHeight() / 2.0 - (marker.getPosition().latitude - camera.target.latitude) * scale);
            Drawable icon = marker.getIconResource() != 0 ? ContextCompat.getDrawable(getContext(), marker.getIconResource()) : null;
            if (icon != null) {
                icon.setBounds(x - radius, y - radius, x + radius, y + radius);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, radius, paint);
            }
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(2 * radius);
                canvas.drawText(marker.getTitle(), x + 2 * radius, y + radius / 2f, paint);
            }
        }
    }
}
