package com.pelviza.volunteer.tsreg;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the TS and election screens inside the volunteer app share: TSTestSupport's
 * waiting and server set-up, and HomeActivity hosting a screen as its opener adds it.
 */
public class ElectionTestSupport {

    public static void start() {
        TSTestSupport.start();
    }

    public static void finish() {
        TSTestSupport.finish();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        TSTestSupport.waitUntil(condition);
    }

    /** What the server printed since the test started. */
    public static String serverLog() {
        return TSTestSupport.serverLog();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A TS user registered, verified and with a profile at the area on the server. */
    public static void tsUser(String phone, String name, String dis, String con, String mandal, String village)
            throws Exception {
        TSTestSupport.registerOnServer(phone, name);
        TSTestSupport.verifyOnServer(phone);
        TSTestSupport.profileOnServer(phone, dis, con, mandal, village);
    }

    public static void role(String phone, String role, String dis, String con, String mandal) throws Exception {
        TSTestSupport.roleOnServer(phone, role, dis, con, mandal, null);
    }

    public static void referral(String name, String phone, String con, String division, String station) throws Exception {
        TSTestSupport.referralOnServer(name, phone, con, division, station);
    }

    /** HomeActivity with the fragment added over its first screen, as the home list's cards add theirs. */
    public static HomeActivity open(Fragment fragment, String tag) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(fragment, tag, fragment.getArguments());
        idle();
        return home;
    }

    /** The fragment on top of HomeActivity's container. */
    public static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of the list whose view id holds the text, or null. */
    public static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) return list.getChildAt(i);
        }
        return null;
    }
}
