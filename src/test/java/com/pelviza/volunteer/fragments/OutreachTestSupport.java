package com.pelviza.volunteer.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the outreach tests share: a signed-in volunteer of the given role living in Mangalagiri
 * (Guntur), HomeActivity opening a screen as its opener does, the options menu as the action bar
 * builds it, and waiting on the app's tasks, which reach the server stand-in on real threads.
 */
public class OutreachTestSupport {

    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    static {
        // The server stand-in runs outside the test's class loader; what it stores shows in its log.
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                console.write(b);
                SERVER_LOG.write(b);
            }
        }, true));
    }

    /** What the server printed since the first test of this JVM that used this class. */
    public static String serverLog() {
        return SERVER_LOG.toString();
    }

    /** HomeActivity of volunteer userId with role, living in GUNTUR / MANGALAGIRI / MANGALAGIRI / NAVULURU. */
    public static HomeActivity home(String userId, int role) {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserId(userId);
        prefs.setUserRoleType(role);
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        prefs.setUserMandal("MANGALAGIRI");
        prefs.setUserVillage("NAVULURU");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    public static <T extends Fragment> T open(HomeActivity home, T fragment, Bundle args) {
        home.launchFragment(fragment, fragment.getClass().getSimpleName(), args);
        idle();
        return fragment;
    }

    /** The screen on top of R.id.fragment. */
    public static Fragment top(HomeActivity home) {
        Fragment top = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment && f.isVisible()) top = f;
        }
        return top;
    }

    /** The options menu as the action bar would build it for the screens shown. */
    public static Menu optionsMenu(HomeActivity home) {
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        home.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    public static void clickMenu(HomeActivity home, int itemId) {
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, optionsMenu(home).findItem(itemId));
        idle();
    }

    /** Polls the main looper until the condition holds, or fails after 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        idle();
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    public static int rows(View root, int recyclerId) {
        RecyclerView list = root.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at position, laid out on a tall screen. */
    public static View row(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
