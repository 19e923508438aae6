/*
 * Shows a map and three chained spinners (constituency, mandal, village) for finding polling
 * stations in one fixed state. Each spinner's selection restarts a CursorLoader for the next
 * level. That loader's onLoadFinished fills the next spinner and reselects the stored choice, so
 * one constituency pick cascades down to villages. The village result also drives the map: each
 * row with a "latlang" value becomes a station marker, and the camera is fitted around them. Once
 * the map is ready, the host activity is asked for location updates, and each update moves the
 * camera and a single current-location marker there.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Acts as its own map, loader, location and marker callback; onCreateView passes itself to
 * getMapAsync and to every restartLoader call, so all results come back to the methods below.
 */
public class FragFindPS extends Fragment implements
    OnMapReadyCallback,
    LoaderManager.LoaderCallbacks<Cursor>,
    LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnInfoWindowClickListener {

  private static final String TAG = "FragFindPS";

  /**
   * Null until onMapReady runs; the marker-drawing code checks it because loader results can
   * arrive before the map exists.
   */
  public GoogleMap mMap;
  private Context mContext;
  private MapView mMapView;

  /**
   * Holds this fragment itself, so the anonymous spinner listeners can pass it to restartLoader,
   * where "this" would mean the listener.
   */
  private LoaderManager.LoaderCallbacks mLoaderCallbacks;

  /**
   * Last known location from the host activity, read once in onMapReady to set the first camera
   * position.
   */
  private Location mCurrentLocation;

  /**
   * The single current-location marker; initMap and setMarker remove the previous one before
   * adding, so at most one exists at a time.
   */
  private Marker marker;

  private Spinner mSpCon, mSpDiv, mSpPS;

  /**
   * Markers for the current village result; created in onMapReady and emptied before each new
   * village result draws its rows.
   */
  private ArrayList<Marker> stationMarkers;
  /**
   * Loader ids, one per level of the cascade: constituencies of a state, mandals of a
   * constituency, villages of a mandal.
   */
  private static final int GET_STATE_DIS_CON = 1003;
  private static final int GET_STATE_DIS_CON_MAN = 1004;
  private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;

  /**
   * Current choice at each level, sent as loader arguments; the initial values get selected in the
   * spinners when the loaded rows contain them, compared ignoring case.
   */
  private String state = "Telangana";
  private String mStDis = "Rangareddy";
  private String mStCon = "Serilingampally";
  private String mStDiv = "105 Gachibowli";
  private String mStPS;

  /**
   * Set from the "isTSUser" argument, false when absent; decides which host activity class handles
   * Up navigation.
   */
  private boolean isTSUser;

  /**
   * Returning false lets the map apply its default marker click behaviour, such as showing the
   * info window.
   */
  @Override public boolean onMarkerClick(Marker marker) {
    return false;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_find_ps, container, false);
    mMapView = (MapView) view.findViewById(R.id.map_view);
    mContext = getActivity();
    mLoaderCallbacks = this;
    if (getArguments() != null) {
      isTSUser = getArguments().getBoolean("isTSUser", false);
    }
    // The MapView must receive onCreate before getMapAsync; onMapReady is later called back on
    // this fragment.
    mMapView.onCreate(savedInstanceState);
    mMapView.getMapAsync(this);
    MapsInitializer.initialize(getActivity());

    // Makes sure the action bar is visible with an Up arrow; setHasOptionsMenu routes its presses
    // to onOptionsItemSelected.
    if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ((AppCompatActivity) getActivity()).getSupportActionBar()
        .setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
    setHasOptionsMenu(true);

    mSpCon = (Spinner) view.findViewById(R.id.spn_constituency);
    mSpDiv = (Spinner) view.findViewById(R.id.spn_division);
    mSpPS = (Spinner) view.findViewById(R.id.spn_ps);

    // Starts the cascade with the constituency list for the state; restartLoader drops any earlier
    // loader with the same id so the new arguments take effect.
    Bundle args = new Bundle();
    args.putString("state", state);
    getLoaderManager().restartLoader(GET_STATE_DIS_CON, args, mLoaderCallbacks);

    mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With a SimpleCursorAdapter the item is the adapter's cursor moved to that row, so the
        // columns are read straight from it.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
        // A constituency row also carries its district, so both are stored before the mandal query
        // that needs them.
        mStCon =
            cursor.getString(cursor.getColumnIndex("constituency"));
        mStDis =
            cursor.getString(cursor.getColumnIndex("district_name"));
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("dis", mStDis);
        args.putString("con", mStCon);
        getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, args, mLoaderCallbacks);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    mSpDiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
        // Reuses the district and constituency stored by the level above, so a constituency must
        // have been selected first.
        mStDiv =
            cursor.getString(cursor.getColumnIndex("mandal"));

        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("dis", mStDis);
        args.putString("con", mStCon);
        args.putString("man", mStDiv);
        getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, args, mLoaderCallbacks);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    mSpPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
        // Only records the village; unlike the other levels it starts no further query.
        mStPS =
            cursor.getString(cursor.getColumnIndex("village"));
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    return view;
  }

  /**
   * Up is passed to the host activity's back handling; the cast follows isTSUser, so true means
   * the host must be a TSHomeScreen.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        if (isTSUser) {
          ((TSHomeScreen) mContext).onBackPressed();
        } else {
          ((HomeActivity) mContext).onBackPressed();
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onStart() {
    super.onStart();
    Log.d("FragFindPS", "onStart");
  }

  @Override public void onStop() {
    super.onStop();
  }

  /**
   * Forwards resume to the map view and sets the screen title through the host activity.
   */
  @Override public void onResume() {
    mMapView.onResume();
    Log.d("FragFindPS", "OnResume");

    ((HomeActivity) mContext).setActionBarTitle(getString(R.string.find_polling_station));
    super.onResume();
  }

  /**
   * The map view needs the pause, destroy and low-memory calls forwarded so it can manage its own
   * resources.
   */
  @Override public void onPause() {
    mMapView.onPause();
    super.onPause();
  }

  @Override public void onDestroy() {
    mMapView.onDestroy();
    super.onDestroy();
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    mMapView.onLowMemory();
  }

  @Override public void onInfoWindowClick(Marker marker) {

  }

  /**
   * Fills the provider's format string with the encoded arguments; for example "105 Gachibowli"
   * becomes "105%20Gachibowli", so spaces and other special characters survive inside the URI. Any
   * other id leaves the loader null.
   */
  @NonNull @Override
  public Loader<Cursor> onCreateLoader(int queryId, @Nullable Bundle args) {
    CursorLoader cursorLoader = null;
    switch (queryId) {
      case GET_STATE_DIS_CON:
        cursorLoader = new CursorLoader(mContext,
            Uri.parse(String.format(RegisterationProvider.URI_TS_CON_WITH_DIS,
                Uri.encode(args.getString("state")))), null, null, null, null);
        break;
      case GET_STATE_DIS_CON_MAN:
        cursorLoader = new CursorLoader(mContext,
            Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL,
                Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")),
                Uri.encode(args.getString("con")))), null, null, null, null);
        break;
      case GET_STATE_DIS_CON_MAN_VILL:
        cursorLoader = new CursorLoader(mContext,
            Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL,
                Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")),
                Uri.encode(args.getString("con")), Uri.encode(args.getString("man")))), null, null,
            null, null);
        break;
      default:
        break;
    }
    return cursorLoader;
  }

  /**
   * Routes each result by loader id to the spinner for that level; a null cursor is ignored.
   */
  @Override public void onLoadFinished(@NonNull Loader<Cursor> loader, final Cursor cursor) {
    switch (loader.getId()) {

      case GET_STATE_DIS_CON:
        if (cursor != null) Log.d(TAG, " curors " + cursor.getCount());
        if (cursor != null) setConstancesToSpinner(cursor);
        break;
      case GET_STATE_DIS_CON_MAN:
        if (cursor != null) Log.d(TAG, " curors " + cursor.getCount());
        if (cursor != null) setMondelsToSpinner(cursor);
        break;
      case GET_STATE_DIS_CON_MAN_VILL:
        if (cursor != null) Log.d(TAG, " curors " + cursor.getCount());
        if (cursor != null) {
          // Filling the spinner leaves the cursor after its last row; the marker code below
          // rewinds it.
          setVillagesToSpinner(cursor);
          try {
            // Removes the previous village result's markers from both the map and the list before
            // drawing new ones.
            if (stationMarkers != null && stationMarkers.size() != 0) {
              for (Marker m : stationMarkers) {
                m.remove();
              }
              stationMarkers.clear();
            }
            // Returns without drawing when there are no rows or no map yet; onMapReady later
            // forces this loader to reload so the markers still appear.
            if (cursor == null || cursor.getCount() == 0 || mMap == null) return;
            if (cursor.moveToFirst()) {
              double lat, lng;
              String title;
              String latlng;
              MarkerOptions options;
              // Rewinds to before the first row so the loop visits every row, the first one
              // included.
              cursor.moveToPosition(-1);
              LatLngBounds.Builder builder = new LatLngBounds.Builder();
              while (cursor.moveToNext()) {

                latlng = cursor.getString(
                    cursor.getColumnIndex("latlang"));
                // Rows without coordinates get no marker and add nothing to the bounds.
                if (latlng != null) {
                  options = new MarkerOptions();
                  title = cursor.getString(
                      cursor.getColumnIndex("village")) + " "
                      + cursor.getString(
                      cursor.getColumnIndex("Address"));
                  // "latlang" is expected as "lat,lng", for example "17.44,78.35" giving lat 17.44
                  // and lng 78.35. A malformed value is logged and only that row is skipped.
                  try {
                    lat = Double.parseDouble(latlng.split(",")[0]);
                    lng = Double.parseDouble(latlng.split(",")[1]);
                  } catch (RuntimeException e) {
                    Log.w(TAG, "Skipping malformed latlang " + latlng);
                    continue;
                  }

                  options.position(new LatLng(lat, lng));

                  // The snippet shows the row id after a "#", for example "#42" for _id 42.
                  options.title(title).snippet("#" + cursor.getString(
                      cursor.getColumnIndex("_id")));

                  options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ps_location));
                  Marker marker = mMap.addMarker(options);

                  stationMarkers.add(marker);
                  builder.include(new LatLng(lat, lng));
                }

                // Refits the camera after each row to the points collected so far; until a point
                // has been included, building the bounds fails and setZoomLevel swallows that.
                setZoomLevel(builder);
              }
            }
          } catch (Exception e) {
            // Any failure while drawing is printed and ends drawing for this result, leaving the
            // markers already added in place.
            e.printStackTrace();
          }
        }
        break;
    }
  }

  @Override public void onLoaderReset(@NonNull Loader<Cursor> loader) {

  }

  /**
   * Fits the camera to the bounds with 100 pixels of padding; LatLngBounds.Builder.build throws
   * when no point was included, and that case, like a missing map, leaves the camera where it is.
   */
  void setZoomLevel(LatLngBounds.Builder builder) {
    try {
      LatLngBounds latLngBounds = builder.build();
      if (mMap != null) mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each of the three set methods shows one cursor column in its spinner, then reselects the
   * stored value for that level; the adapter reads from the loader's cursor rather than a copy.
   */
  void setConstancesToSpinner(Cursor cursor) {
    Log.d(TAG, " curors " + cursor.getCount());
    String[] fromColumns = { "constituency" };
    int[] toViews = { android.R.id.text1 }; // The TextView in simple_spinner_item
    SimpleCursorAdapter mAdapter =
        new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromColumns,
            toViews, 0);
    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSpCon.setAdapter(mAdapter);
    setUserValues(cursor, "constituency", mStCon);
  }

  void setMondelsToSpinner(Cursor cursor) {
    Log.d(TAG, " curors " + cursor.getCount());
    String[] fromColumns = { "mandal" };
    int[] toViews = { android.R.id.text1 }; // The TextView in simple_spinner_item
    SimpleCursorAdapter mAdapter =
        new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromColumns,
            toViews, 0);
    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSpDiv.setAdapter(mAdapter);
    setUserValues(cursor, "mandal", mStDiv);
  }

  void setVillagesToSpinner(Cursor cursor) {
    Log.d(TAG, " curors " + cursor.getCount());
    String[] fromColumns = { "village" };
    int[] toViews = { android.R.id.text1 }; // The TextView in simple_spinner_item
    SimpleCursorAdapter mAdapter =
        new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromColumns,
            toViews, 0);
    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSpPS.setAdapter(mAdapter);
    setUserValues(cursor, "village", mStPS);
  }

  /**
   * Walks every row and selects, without animation, the row whose column equals value ignoring
   * case. With duplicates the last match wins. With a null value or no match, the selection stays
   * where the new adapter put it, normally the first row. A new selection lets that spinner's
   * listener start the next level's query.
   */
  void setUserValues(Cursor cursor, String columnName, String value) {
    // Rewinds the cursor, since the caller may have left it at any position.
    cursor.moveToPosition(-1);
    while (cursor.moveToNext()) {
      if (columnName.equalsIgnoreCase("constituency")) {
        Log.d("FragFindPS",
            "cooo:" + cursor.getString(
                cursor.getColumnIndex("constituency")));
        if (value != null && value.equalsIgnoreCase(cursor.getString(
            cursor.getColumnIndex("constituency")))) {
          mSpCon.setSelection(cursor.getPosition(), false);
        }
      } else if (columnName.equalsIgnoreCase("mandal")) {
        Log.d("FragFindPS",
            "mooo:" + cursor.getString(
                cursor.getColumnIndex("mandal")));
        if (value != null && value.equalsIgnoreCase(cursor.getString(
            cursor.getColumnIndex("mandal")))) {
          mSpDiv.setSelection(cursor.getPosition(), false);
        }
      } else if (columnName.equalsIgnoreCase("village")) {
        Log.d("FragFindPS",
            "vooo:" + cursor.getString(
                cursor.getColumnIndex("village")));
        if (value != null && value.equalsIgnoreCase(cursor.getString(
            cursor.getColumnIndex("village")))) {
          mSpPS.setSelection(cursor.getPosition(), false);
        }
      }
    }
  }

  /**
   * Centres the camera at zoom 18 on the given location and moves the single current-location
   * marker there.
   */
  private void initMap(Location currentLocation) {
    CameraPosition cameraPosition =
        new CameraPosition.Builder().target(
            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
            .zoom(18)          // Sets the zoom
            .build();                   // Creates a CameraPosition from the builder
    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    MarkerOptions options = new MarkerOptions();
    options.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location));
    if (marker != null) {
      marker.remove();
    }
    marker = mMap.addMarker(options);

    if (getActivity() != null && ActivityCompat.checkSelfPermission(getActivity(),
        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(getActivity(),
        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
  }

  /**
   * Stores the map and creates the station marker list before forcing a reload of any existing
   * village loader, because that loader's earlier result could not be drawn without the map.
   */
  @Override public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;
    mCurrentLocation = ((HomeActivity) mContext).getLastKnownLocation();
    stationMarkers = new ArrayList<>();
    mMap.setOnMarkerClickListener(this);
    mMap.setOnInfoWindowClickListener(this);
    Loader<Cursor> villLoader = getLoaderManager().getLoader(GET_STATE_DIS_CON_MAN_VILL);
    if (villLoader != null) villLoader.forceLoad();
    // The last known location, if any, sets the first camera position at zoom 15; later fixes
    // arrive through onLocationChanged.
    if (mCurrentLocation != null) {
      CameraPosition cameraPosition =
          new CameraPosition.Builder().target(
              new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()))
              .zoom(15)          // Sets the zoom
              .build();                   // Creates a CameraPosition from the builder
      mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
    // After this, the host activity is asked for fresh location updates, which come back to
    // onLocationChanged.
    Log.d(TAG, " onMap Ready ");
    ((HomeActivity) mContext).requstNewLocation(this);
  }

  /**
   * Each location update recentres the map through initMap.
   */
  @Override public void onLocationChanged(Location location) {
    initMap(location);
  }

  /**
   * Switches on the result code only, not the request code. OK asks again for location. Cancel
   * moves the camera to a fixed point read from a string resource in "lat,lng" form, at zoom 15.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d(TAG, "resultcode " + resultCode);
    switch (resultCode) {
      case Activity.RESULT_OK:
        ((HomeActivity) mContext).requstNewLocation(this);
        break;

      case Activity.RESULT_CANCELED:
        if (mMap != null) {
          String storeLatLong = getString(R.string.fixed_lat_lon);
          String[] latlong = storeLatLong.split(",");
          // The title "Current Location" makes setMarker move the camera only, without adding a
          // marker.
          setMarker(
              new LatLng(Double.parseDouble(latlong[0]), Double.parseDouble(latlong[1])),
              "Current Location", 15);
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Moves the camera to latLng at zoomLevel. It also replaces the single marker only when the
   * title is non-null and not "Current Location", compared ignoring case. mMap must already be
   * set.
   */
  public void setMarker(LatLng latLng, String title, float zoomLevel) {

    CameraPosition cameraPosition =
        new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build();
    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    if (title != null && !title.equalsIgnoreCase("Current Location")) {
      MarkerOptions options = new MarkerOptions();
      options.position(latLng);
      options.title(title);
      options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location));
      if (marker != null) {
        marker.remove();
      }
      marker = mMap.addMarker(options);
    }
  }
}
