package com.pelviza.volunteer.tsreg.team;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.frag.FragUpdateTSUserRole;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.tsreg.ElectionTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TS team drill-down, opened as the home list's card_ts_team opens FragTSTeamDis (the home list
 * is not in the build yet), against the TS users registered on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FragTSTeamTest {

    @Before
    public void setUp() {
        start();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void countsDrillDownToAUserWhoseRoleIsUpdatedThere() throws Exception {
        tsUser("9200000001", "Gachibowli One", "RANGAREDDY", "SERILINGAMPALLY", "105 GACHIBOWLI", "PS 101 ZPHS GACHIBOWLI");
        tsUser("9200000002", "Gachibowli Two", "RANGAREDDY", "SERILINGAMPALLY", "105 GACHIBOWLI", "PS 101 ZPHS GACHIBOWLI");
        tsUser("9200000003", "Madhapur One", "RANGAREDDY", "SERILINGAMPALLY", "106 MADHAPUR", "PS 110 MPP SCHOOL MADHAPUR");
        // Registered without a profile: counted as "Others" by the server, which the screen leaves out.
        new HttpHelper().postTSElectionReg(new JSONObject().put("name", "No Area").put("phoneNumber", "9200000004")
                .put("password", "secret").toString());

        HomeActivity home = open(new FragTSTeamDis(), "ts_team");
        RecyclerView districts = list(home);
        waitUntil(() -> row(districts, R.id.txt_ts_team_name, "RANGAREDDY") != null);
        assertEquals("3", text(row(districts, R.id.txt_ts_team_name, "RANGAREDDY"), R.id.txt_count));
        assertNull(row(districts, R.id.txt_ts_team_name, "Others"));
        int total = 0;
        for (int i = 0; i < districts.getChildCount(); i++) {
            total += Integer.parseInt(text(districts.getChildAt(i), R.id.txt_count));
        }
        assertEquals(String.valueOf(total), text(top(home).getView(), R.id.txt_total_approved));

        // Refresh reads the counts again.
        tsUser("9200000005", "Madhapur Two", "RANGAREDDY", "SERILINGAMPALLY", "106 MADHAPUR", "PS 110 MPP SCHOOL MADHAPUR");
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> "4".equals(text(row(list(home), R.id.txt_ts_team_name, "RANGAREDDY"), R.id.txt_count)));

        tap(home, R.id.txt_ts_team_name, "RANGAREDDY", FragTSTeamCon.class);
        assertEquals("4", text(row(list(home), R.id.txt_ts_team_name, "SERILINGAMPALLY"), R.id.txt_count));
        tap(home, R.id.txt_ts_team_name, "SERILINGAMPALLY", FragTSTeamMandal.class);
        assertEquals("2", text(row(list(home), R.id.txt_ts_team_name, "105 GACHIBOWLI"), R.id.txt_count));
        assertEquals("2", text(row(list(home), R.id.txt_ts_team_name, "106 MADHAPUR"), R.id.txt_count));
        assertEquals("4", text(top(home).getView(), R.id.txt_total_approved));
        tap(home, R.id.txt_ts_team_name, "105 GACHIBOWLI", FragTSTeamVillage.class);
        assertEquals("2", text(row(list(home), R.id.txt_ts_team_name, "PS 101 ZPHS GACHIBOWLI"), R.id.txt_count));
        tap(home, R.id.txt_ts_team_name, "PS 101 ZPHS GACHIBOWLI", FragTSTeamUsers.class);
        assertNotNull(row(list(home), R.id.txt_team_user_name, "Gachibowli One"));
        tap(home, R.id.txt_team_user_name, "Gachibowli Two", FragTSUserDetails.class);
        waitUntil(() -> "Gachibowli Two".equals(text(top(home).getView(), R.id.txt_user_name)));

        // The user's role, given from the details screen's dialog.
        top(home).getView().findViewById(R.id.btn_update_role).performClick();
        idle();
        DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(update instanceof FragUpdateTSUserRole);
        ((Spinner) update.getDialog().findViewById(R.id.spn_role)).setSelection(3);
        Spinner mandals = update.getDialog().findViewById(R.id.spn_mandal);
        waitUntil(() -> mandals.getChildCount() > 0);
        update.getDialog().findViewById(R.id.btn_update).performClick();
        waitUntil(() -> "Role updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject details = new JSONObject(new HttpHelper().getTSUserDetails("9200000002"));
        assertEquals("DivisionCoordinator", details.getJSONObject("userRoles").getString("role"));
    }

    @Test
    public void backFromADistrictShowsTheTeamTitleAgain() throws Exception {
        tsUser("9200000006", "Gachibowli Six", "RANGAREDDY", "SERILINGAMPALLY", "105 GACHIBOWLI", "PS 101 ZPHS GACHIBOWLI");
        HomeActivity home = open(new FragTSTeamDis(), "ts_team");
        waitUntil(() -> row(list(home), R.id.txt_ts_team_name, "RANGAREDDY") != null);
        tap(home, R.id.txt_ts_team_name, "RANGAREDDY", FragTSTeamCon.class);
        home.onBackPressed();
        idle();
        assertEquals(home.getString(R.string.ts_team_election), home.getSupportActionBar().getTitle());
    }

    @Test
    public void aRoleUpdateAnsweredAfterTheAppWasLeftOrTurnedIsStillReported() throws Exception {
        tsUser("9200000007", "Gachibowli Seven", "RANGAREDDY", "SERILINGAMPALLY", "105 GACHIBOWLI", "PS 101 ZPHS GACHIBOWLI");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        updateRole(screen.get(), "9200000007");
        screen.pause().stop();
        waitUntil(() -> "Role updated".equals(ShadowToast.getTextOfLatestToast()));
        screen.start().resume();
        ShadowToast.reset();
        updateRole(screen.get(), "9200000007");
        screen.recreate();
        waitUntil(() -> "Role updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the role dialog for the number, as the user details screen does, and sends a division role. */
    private static void updateRole(HomeActivity home, String phone) throws Exception {
        FragUpdateTSUserRole update = new FragUpdateTSUserRole();
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        update.setArguments(args);
        update.show(home.getSupportFragmentManager(), "dialog");
        idle();
        ((Spinner) update.getDialog().findViewById(R.id.spn_role)).setSelection(3);
        Spinner mandals = update.getDialog().findViewById(R.id.spn_mandal);
        waitUntil(() -> mandals.getChildCount() > 0);
        update.getDialog().findViewById(R.id.btn_update).performClick();
    }

    /** The list of the screen on top: the count rows, or the users' rows at the last level. */
    private static RecyclerView list(HomeActivity home) {
        View view = top(home).getView();
        RecyclerView counts = view.findViewById(R.id.rv_cbn_army_team);
        return counts != null ? counts : view.findViewById(R.id.rv_cbn_village_level);
    }

    /** Taps the row holding the text and waits for the next screen's rows. */
    private static void tap(HomeActivity home, int id, String text, Class<?> next) throws Exception {
        row(list(home), id, text).performClick();
        waitUntil(() -> next.isInstance(top(home)) && top(home).getView() != null
                && (list(home) == null || list(home).getChildCount() > 0));
    }
}
