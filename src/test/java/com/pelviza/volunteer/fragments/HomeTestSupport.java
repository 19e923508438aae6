package com.pelviza.volunteer.fragments;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen's tests share: approved volunteers on the server stand-in, signed in on this
 * device as the log-in would leave them, and waiting on the app's tasks.
 */
class HomeTestSupport {

    private static int next = 0;

    /** The server's record of the number (getIsRegister), or null. */
    static JSONObject user(String phone) throws Exception {
        return new JSONObject(new HttpHelper().getIsRegister(phone)).getJSONObject("user");
    }

    /** A new volunteer of the area, signed up on the server and not yet approved; its record. */
    static JSONObject register(String name, String district, String con, String mandal, String village) throws Exception {
        String phone = String.valueOf(9300000000L + (System.nanoTime() / 1000) % 10000000 * 10 + next++ % 10);
        new HttpHelper().postRegisterUser(new JSONObject().put("name", name).put("phoneNumber", phone)
                .put("password", "secret").toString());
        String id = user(phone).getString("id");
        new HttpHelper().postUpDateUserDetails(new JSONObject().put("id", id).put("state", "ANDHRA PRADESH")
                .put("district", district).put("constancy", con).put("mandal", mandal).put("village", village).toString());
        return user(phone);
    }

    /** Signs the volunteer in on this device, with what LoginActivity stores. */
    static VolunteerPrefernces signIn(JSONObject user) throws Exception {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setLoginState(true);
        prefs.setOTPVerified(true);
        prefs.isProfileUpdate(true);
        prefs.isApproved(true);
        prefs.setUserId(user.getString("id"));
        prefs.setUserName(user.getString("name"));
        prefs.setPhoneNumber(user.getString("phoneNumber"));
        prefs.setUserDis(user.optString("district"));
        prefs.setUserCon(user.optString("constancy"));
        prefs.setUserMandal(user.optString("mandal"));
        prefs.setUserVillage(user.optString("village"));
        prefs.setUserArea(user.optString("constancy") + " - " + user.optString("district"));
        prefs.setUserRoleType(user.getInt("adminRole"));
        return prefs;
    }

    /** HomeActivity, with the app's content provider that Android creates at the start. */
    static HomeActivity home() {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Runs the service of that class that the app started, as Android does, until it stops itself. */
    static <T extends Service> void runStarted(Class<T> type) throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!type.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        ServiceController<T> service = Robolectric.buildService(type, started).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** The fragment shown in HomeActivity's container. */
    static Fragment shown(HomeActivity home) {
        idle();
        return home.getSupportFragmentManager().findFragmentById(com.pelviza.volunteer.R.id.fragment);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls the main looper (the app's tasks run on real threads) until the condition holds, or fails. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(50);
        }
        idle();
        assertTrue("condition not met in 10 s", condition.call());
    }
}
