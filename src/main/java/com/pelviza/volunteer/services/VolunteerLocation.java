package com.pelviza.volunteer.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tasks.UpdateEventAttendanceStatusTask;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Started by AlarmReceiver at an event's start with its place (lat, lang), evenId and eventName:
 * when the user's latest location is at the event's place, marks the user attended, once per event.
 */
public class VolunteerLocation extends Service {

    public static final String TAG = "VolunteerLocation";
    /**
     * How near the event's place, in metres, counts as being there.
     */
    public static final double ATTEND_DISTANCE = 200;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VolunteerPrefernces prefs = new VolunteerPrefernces(getApplicationContext());
        int eventId = intent.getIntExtra("evenId", 0);
        Location location = getLastLocation();
        if (eventId != 0 && prefs.getAttendEventId() != eventId && location != null) {
            double distance = VolunteerUtils.getDistance(location.getLatitude(), location.getLongitude(),
                    intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lang", 0.0));
            Log.d(TAG, intent.getStringExtra("eventName") + " is " + distance + " m away");
            if (distance <= ATTEND_DISTANCE) {
                prefs.setAttendEventId(eventId);
                new UpdateEventAttendanceStatusTask().execute(prefs.getUserId(), eventId + "", "Attended");
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * The newest last-known fix of the enabled providers, or null without one or without the
     * location permission.
     */
    private Location getLastLocation() {
        Location last = null;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        return last;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
