package com.pelviza.volunteer.reports;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the reports tests share: a signed-in user of a role and area, HomeActivity with a screen
 * opened as its opener opens it, waiting on the app's tasks, and reading the server stand-in
 * through the app's HttpHelper.
 */
public class ReportsTestSupport {

    /** The Tenali ACM the server knows from the start. */
    public static final String ACM_PHONE = "9440000301";

    /** Signs in a user of the role in Guntur / Mangalagiri (an ACM of Guntur / Tenali when acm). */
    public static VolunteerPrefernces signIn(int role, boolean acm) {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setPhoneNumber(ACM_PHONE);
        prefs.setUserRoleType(role);
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        prefs.isAcm(acm);
        prefs.setACMDis("GUNTUR");
        prefs.setACMCon("TENALI");
        return prefs;
    }

    /** HomeActivity showing the fragment, added as HomeActivity.launchFragment adds it. */
    public static HomeActivity open(Fragment fragment) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(fragment, "reports", null);
        idle();
        return home;
    }

    /** The fragment on top of R.id.fragment, waiting for it to be of the class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(HomeActivity home, Class<T> type) throws InterruptedException {
        waitUntil(() -> type.isInstance(current(home)));
        return (T) current(home);
    }

    private static Fragment current(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment && !f.isHidden()) shown = f;
        }
        return shown;
    }

    /** Waits until the form's village spinner has its rows (the area pickers load in the background). */
    public static void waitForVillages(Fragment form) throws InterruptedException {
        Spinner villages = form.getView().findViewById(R.id.spn_village);
        waitUntil(() -> villages.getCount() > 0 && villages.getSelectedItem() != null);
    }

    public static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    /** Polls the main looper (the app's tasks run on real threads) until the condition holds, or fails. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        idle();
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The area's reports of today ("profile" or "report") that the server keeps, all pages (none after the last is a 404). */
    public static JSONArray reportsOnServer(String type, String district, String con) throws Exception {
        JSONArray all = new JSONArray();
        String index = "1";
        JSONArray page;
        while ((page = new JSONObject(new HttpHelper().getACMReports(district, con, type, index, today(), today()))
                .optJSONArray("response")) != null) {
            for (int i = 0; i < page.length(); i++) all.put(page.getJSONObject(i));
            index = String.valueOf(page.getJSONObject(page.length() - 1).getInt("id"));
        }
        return all;
    }
}
