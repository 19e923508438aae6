package com.pelviza.volunteer.activites;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.FragChatMainTabs;
import com.pelviza.volunteer.fragments.FragmentInviteFriends;
import com.pelviza.volunteer.fragments.FragmentNotificationList;
import com.pelviza.volunteer.fragments.FragmentTasks;
import com.pelviza.volunteer.fragments.FragmentUserRank;
import com.pelviza.volunteer.fragments.fragevents.FragmentEventsTabs;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.services.MyTenService;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.Arrays;

/**
 * Host activity of the volunteer app; R.id.fragment is the container every screen fragment is added
 * to. Its first screen is the volunteer's tasks; the bar at the bottom opens the top screens (tasks,
 * profile, invite friends, events), and R.id.search_view is the search bar the invite screen uses. A fragment opened with launchFragment hides the one below it and goes on the back stack, so
 * Back (or the up arrow, which the fragments route to onBackPressed) shows the previous one again.
 */
public class HomeActivity extends AppCompatActivity {

    private static final int LOCATION_PERMISSION = 6001;
    private static final int LOCATION_SETTINGS = 6002;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * The latest location known to this screen, from a location update or the system's last fix.
     */
    private Location mLastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        setActionBarTitle(getResources().getString(R.string.app_name));
        // The bar opens the top screens; each one's list icon opens the home list over it.
        ((BottomNavigationView) findViewById(R.id.home_bar)).setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        showTopScreen(item.getItemId());
                        return true;
                    }
                });
        if (savedInstanceState == null) {
            showTopScreen(R.id.action_tasks);
        }
        // Started after the profile is edited, with the server's message.
        if (getIntent().getBooleanExtra("isEdit", false) && getIntent().getStringExtra("message") != null) {
            Toast.makeText(mContext, getIntent().getStringExtra("message"), Toast.LENGTH_SHORT).show();
        }
        // Started from a push notification: its list opens.
        String isNotification = getIntent().getStringExtra("isNotification");
        if ("notifiaction_screnn".equals(isNotification)) {
            launchFragment(new FragmentNotificationList(), getString(R.string.notifications), null);
        } else if ("message_send_name".equals(isNotification)) {
            launchFragment(new FragChatMainTabs(), getString(R.string.discussion_board), null);
        }
        // MyTenService reads the phone book into my_ten_table, the invite screen's and the chat's contacts.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(mContext, MyTenService.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whichever screen asked (My Ten's contacts tab, or Invite, whose fragment request code
        // arrives here encoded), a grant of READ_CONTACTS reads the phone book.
        int contacts = Arrays.asList(permissions).indexOf(Manifest.permission.READ_CONTACTS);
        if (contacts >= 0 && grantResults[contacts] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(mContext, MyTenService.class));
        }
    }

    /**
     * Shows the bar item's screen as the first one, in place of the screens shown before.
     */
    private void showTopScreen(int itemId) {
        Fragment fragment;
        if (itemId == R.id.action_profile) {
            fragment = new FragmentUserRank();
        } else if (itemId == R.id.action_invite) {
            fragment = new FragmentInviteFriends();
        } else if (itemId == R.id.action_events) {
            fragment = new FragmentEventsTabs();
        } else {
            fragment = new FragmentTasks();
        }
        clearFragments();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitNowAllowingStateLoss();
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Shows fragment over the current one, with bundle as its arguments and tag as its tag.
     */
    public void launchFragment(Fragment fragment, String tag, Bundle bundle) {
        fragment.setArguments(bundle);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, fragment, tag);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Like launchFragment; the tab to select is passed as the argument "position".
     */
    public void launchTabsFragment(Fragment fragment, String tag, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        launchFragment(fragment, tag, bundle);
    }

    /**
     * Pops every fragment opened with launchFragment, back to the first screen.
     */
    public void clearFragments() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            VolunteerUtils.closeKeyboard(mContext, getCurrentFocus().getWindowToken());
        }
        setActionBarTitle(getResources().getString(R.string.app_name));
    }

    public String getFacebookUserId() {
        return mVolunteerPrefernces.getFacebookUserId();
    }

    /**
     * The latest known location, or null when there is none or the location permission is missing.
     */
    public Location getLastKnownLocation() {
        if (mLastLocation == null && hasLocationPermission()) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (mLastLocation == null || location.getTime() > mLastLocation.getTime())) {
                    mLastLocation = location;
                }
            }
        }
        return mLastLocation;
    }

    /**
     * Asks for one fresh location and hands it to listener. Without the location permission it is
     * requested instead, and the caller asks again later. With location turned off, a fragment
     * listener is sent to the location settings and hears the answer in its onActivityResult.
     */
    public void requstNewLocation(final LocationListener listener) {
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            if (listener instanceof Fragment) {
                ((Fragment) listener).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS);
            }
            return;
        }
        locationManager.requestSingleUpdate(provider, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                mLastLocation = location;
                listener.onLocationChanged(location);
            }
        }, Looper.getMainLooper());
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
