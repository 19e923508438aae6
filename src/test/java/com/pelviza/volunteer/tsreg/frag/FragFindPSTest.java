package com.pelviza.volunteer.tsreg.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;

import com.google.android.gms.maps.model.CameraPosition;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelviza.volunteer.tsreg.ElectionTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * FragFindPS is opened from the home list's card_find_ps, which is not in the build yet, so the
 * test hosts it in HomeActivity the way that card does.
 */
@RunWith(RobolectricTestRunner.class)
public class FragFindPSTest {

    @Before
    public void setUp() {
        start();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void showsTheDivisionsStationsFittedAndCentresOnTheNewLocation() throws Exception {
        LocationManager manager = locationManager(true);
        FragFindPS find = new FragFindPS();
        HomeActivity home = open(find, "find");
        waitUntil(() -> find.mMap != null && find.mMap.getMarkers().size() == 3);

        // The default division's three stations, as markers fitted to their bounds.
        assertEquals("SERILINGAMPALLY", selected(home, R.id.spn_constituency, "constituency"));
        assertEquals("105 GACHIBOWLI", selected(home, R.id.spn_division, "mandal"));
        assertEquals("PS 101 ZPHS GACHIBOWLI Zilla Parishad High School, Gachibowli", find.mMap.getMarkers().get(0).getTitle());
        CameraPosition fitted = find.mMap.getCameraPosition();
        assertEquals((17.4180 + 17.4435) / 2, fitted.target.latitude, 1e-6);
        assertEquals((78.3430 + 78.3532) / 2, fitted.target.longitude, 1e-6);

        // The fresh location HomeActivity asked for centres the map on it, with its own marker.
        Location here = location(17.4500, 78.3600);
        shadowOf(manager).simulateLocation(here);
        idle();
        assertEquals(4, find.mMap.getMarkers().size());
        assertEquals(17.45, find.mMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(18f, find.mMap.getCameraPosition().zoom, 0);

        // Another division's stations replace the first ones.
        Spinner divisions = home.findViewById(R.id.spn_division);
        divisions.setSelection(1, false);
        waitUntil(() -> find.mMap.getMarkers().size() == 3);
        assertEquals("PS 110 MPP SCHOOL MADHAPUR MPP School, Madhapur", find.mMap.getMarkers().get(1).getTitle());
    }

    @Test
    public void withLocationOffAndTheSettingsLeftTheMapFallsBackToTheFixedPlace() throws Exception {
        locationManager(false);
        FragFindPS find = new FragFindPS();
        HomeActivity home = open(find, "find");
        waitUntil(() -> find.mMap != null && find.mMap.getMarkers().size() == 3);

        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(17.4401, find.mMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(78.3489, find.mMap.getCameraPosition().target.longitude, 1e-6);
        assertEquals(15f, find.mMap.getCameraPosition().zoom, 0);
    }

    private static LocationManager locationManager(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
        return manager;
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static String selected(HomeActivity home, int spinnerId, String column) {
        Cursor row = (Cursor) ((Spinner) home.findViewById(spinnerId)).getSelectedItem();
        return row.getString(row.getColumnIndex(column));
    }
}
